package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.welroto.yiqiu.R;

import java.io.File;

public class GlideImageLoader implements ImageDisplayer {

    @Override
    public void displayLocalImage(Activity activity, String imagePath, ImageView imageView, int width, int height) {
        PictureLoader.with(activity)
                .load(Uri.fromFile(new File(imagePath)))
                .placeholder(R.drawable.ic_default_image)
                .error(R.drawable.ic_default_image)
                .resize(width, height)
                .centerCrop()
                .cachePolicy(CachePolicy.NO_CACHE, CachePolicy.NO_STORE)
                .into(imageView);
    }

    @Override
    public void displayLocalImageNoPlaceholder(Activity activity, String imagePath, ImageView imageView, int width, int height) {
        PictureLoader.with(activity)
                .load(Uri.fromFile(new File(imagePath)))
                .resize(width, height)
                .centerCrop()
                .cachePolicy(CachePolicy.NO_CACHE, CachePolicy.NO_STORE)
                .into(imageView);
    }

}
