/*
 * Lets the image picker load local pictures through Picasso, from file paths turned into file
 * URIs. Neither call reads or fills Picasso's memory cache, so each display decodes the file
 * again.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.welroto.yiqiu.R;

import java.io.File;
import com.lzy.imagepicker.loader.ImageLoader;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

public class PicassoImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String imagePath, ImageView imageView, int width, int height) {
        // resize with centerCrop fills width × height exactly and cuts off whatever overflows;
        // Picasso needs the resize for centerCrop to apply.
        Picasso.with(activity)
                .load(Uri.fromFile(new File(imagePath)))
                .placeholder(R.drawable.ic_default_image)
                .error(R.drawable.ic_default_image)
                .resize(width, height)
                .centerCrop()
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(imageView);
    }

    @Override
    public void displayImagePreview(Activity activity, String imagePath, ImageView imageView, int width, int height) {
        // Unlike displayImage, the preview sets no placeholder or error drawable.
        Picasso.with(activity)
                .load(Uri.fromFile(new File(imagePath)))
                .resize(width, height)
                .centerCrop()
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(imageView);
    }

}
