package helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.blankj.utilcode.util.ImageUtils;

import java.io.File;
import java.io.IOException;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Bitmap helpers of the photo screens: rotation, and compression into a file in the cache.
 */
public class ImageHelper {

    /** A rotated copy; the given bitmap is left as it is. */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Saves the bitmap as a JPEG in the cache and compresses it with Luban there; the listener
     * gets the compressed file.
     */
    public static void compressImage(Context context, Bitmap bitmap, OnCompressListener listener) {
        File dir = context.getCacheDir();
        File file = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        if (bitmap == null || !ImageUtils.save(bitmap, file, Bitmap.CompressFormat.JPEG)) {
            listener.onError(0, new IOException("cannot save " + file));
            return;
        }
        Luban.with(context).load(file).ignoreBy(100).setTargetDir(dir.getPath())
                .setCompressListener(listener).launch();
    }
}
