/*
 * Turns a picked picture into a smaller JPEG before upload. compress first reads only the image
 * size, then decodes with a power-of-two sample and scales the longer side down to maxSide. It
 * writes the result under cache/compressed and keeps it only when it is smaller than the input.
 * Every failure returns the input file, so a caller always gets a file it can send.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shrinks a picture before it is uploaded: it is decoded at most maxSide pixels on its longer
 * side and written again as a JPEG into the app's cache. A file that is no picture, or that
 * cannot be written again, is returned as it is.
 */
public class FileCompressor {

    private static final int maxSide = 1280;
    private static final int quality = 80;

    private final Context context;

    private FileCompressor(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static FileCompressor with(Context context) {
        return new FileCompressor(context);
    }

    public File compress(File file) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        // A bounds-only decode fills in just outWidth and outHeight; non-positive values mean the
        // file could not be read as an image.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return file;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Sampling stops at the largest power of two that keeps the longer side at or above
        // maxSide. A 4000×3000 photo gets inSampleSize 2, because 4000/4 = 1000 falls below 1280,
        // so it is decoded at about 2000×1500.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            return file;
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer > maxSide) {
            // Continuing that example, scale = 1280/2000 = 0.64, which gives 1280×960.
            float scale = (float) maxSide / longer;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            // createScaledBitmap may return the same bitmap, and that one must not be recycled.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }

        File dir = new File(context.getCacheDir(), "compressed");
        if (!dir.exists() && !dir.mkdirs()) {
            bitmap.recycle();
            return file;
        }
        // A time prefix keeps the names apart, and the last extension is replaced: IMG_1.png
        // becomes <millis>_IMG_1.jpg.
        File out = new File(dir, System.currentTimeMillis() + "_" + file.getName().replaceAll("\\.[^.]*$", "") + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        } catch (Exception e) {
            DebugLog.logError("FileCompressor", "compress failed: " + e);
            return file;
        } finally {
            bitmap.recycle();
        }
        // A picture that is already small is kept when the new file is not smaller.
        if (out.length() == 0 || out.length() >= file.length()) {
            out.delete();
            return file;
        }
        return out;
    }
}
