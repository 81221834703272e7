/*
 * Adds one square thumbnail per picked image to a LinearLayout, each loaded by Glide from the
 * item's file path. Existing children are kept, so calling it twice shows the images twice.
 */
package unnamed;

import android.app.Activity;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows picked pictures as a row of square thumbnails, added after those already in the layout.
 */
public class ImageListRenderer {

    private static final int thumbnailDp = 72;
    private static final int marginDp = 6;

    public void showImages(Activity activity, LinearLayout layout, ArrayList<ImageItem> images) {
        // Any null argument ends the call without changing the layout.
        if (activity == null || layout == null || images == null) {
            return;
        }
        // Sizes are converted from dp once per call: at density 2, 72 dp becomes 144 px and 6 dp
        // becomes 12 px.
        int size = dp(activity, thumbnailDp);
        int margin = dp(activity, marginDp);
        for (ImageItem item : images) {
            // Null items and items without a path are skipped, so they get no empty box.
            if (item == null || item.path == null) {
                continue;
            }
            ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            layout.addView(imageView, params);
            Glide.with(activity).load(new File(item.path)).into(imageView);
        }
    }

    private static int dp(Activity activity, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }
}
