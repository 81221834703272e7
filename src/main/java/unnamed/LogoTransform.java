/*
 * A Glide transformation that fits a logo inside the requested size. transform computes one scale
 * for both axes, centres the scaled logo and draws it onto a cleared pooled bitmap. The fixed id
 * keys the disk cache and makes all instances equal.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation for team logos: the whole logo is scaled to fit the target size, keeping
 * its proportions and never cropped, and centred on a transparent canvas of exactly that size.
 */
public class LogoTransform extends BitmapTransformation {

    private static final String ID = "unnamed.LogoTransform";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform.getWidth() == outWidth && toTransform.getHeight() == outHeight) {
            // An image already at the target size is returned as it is, so no pooled bitmap is
            // taken.
            return toTransform;
        }
        // The smaller ratio makes the whole logo fit: a 200×100 logo drawn into 100×100 gets scale
        // 0.5 and is drawn at 100×50, with left 0 and top 25.
        float scale = Math.min((float) outWidth / toTransform.getWidth(), (float) outHeight / toTransform.getHeight());
        float width = toTransform.getWidth() * scale;
        float height = toTransform.getHeight() * scale;
        float left = (outWidth - width) / 2f;
        float top = (outHeight - height) / 2f;

        Bitmap result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        // A pooled bitmap may still hold earlier pixels, so it is cleared before drawing.
        result.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        canvas.drawBitmap(toTransform, null, new RectF(left, top, left + width, top + height), paint);
        // Detaching the canvas leaves the canvas no longer drawing into the returned bitmap.
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LogoTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
