/*
 * Decodes an image behind a content or file Uri into an RGB_565 Bitmap, optionally downsampled,
 * and converts a Bitmap into an OpenCV Mat. Both public loaders first run readBounds with
 * inJustDecodeBounds set, then clear that flag and pass the same Options to decodeUri, which opens
 * its own stream. Any failure yields null rather than an exception.
 */
package cn.org.bjca.signet.component.qr.util;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.core.Scalar;

/**
 * 读取Bitmap的辅助类
 */
public class BitmapLoader {

    /**
     * With sampleSize 4 each side shrinks by four, so a 4000x3000 photo decodes as 1000x750;
     * returns null for a null Uri, another scheme or a failed decode.
     */
    public static Bitmap loadPickedDownBitmap(Context context, Uri uri, int sampleSize) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        readBounds(context, uri, options);

        // Decode bitmap with inSampleSize set
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;

        // RGB_565 takes two bytes per pixel instead of four, halving memory but dropping alpha and
        // some colour depth.
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        Bitmap bitmap = null;
        try {
            bitmap =  decodeUri(context, uri, options);
        } catch (Throwable t) {
            // Throwable is caught so that errors such as OutOfMemoryError while decoding also end
            // in a null result.
            t.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Fills outWidth, outHeight and outMimeType without allocating pixels; only content and file
     * Uris are read, and the stream is closed here, so the later decode must open a fresh one.
     */
    private static void readBounds(Context context, Uri uri, BitmapFactory.Options options) {
        if (uri == null) {
            return;
        }
        final String scheme = uri.getScheme();
        InputStream inputStream = null;
        if (ContentResolver.SCHEME_CONTENT.equals(scheme) || ContentResolver.SCHEME_FILE.equals(scheme)) {
            try {
                inputStream = context.getContentResolver().openInputStream(uri);
                BitmapFactory.decodeStream(inputStream, null, options);
            } catch (Exception e) {

            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ex) {
                    }
                }
            }
        } else if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme)) {
            // 处理其它类型
        }
    }

    /**
     * Same as loadPickedDownBitmap but inSampleSize stays at its default, so the image decodes at
     * full size.
     */
    public static Bitmap loadBitmap(Context context, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        readBounds(context, uri, options);

        options.inJustDecodeBounds = false;

        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = null;
        try {
            bitmap =  decodeUri(context, uri, options);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Returns null for a null Uri, an android.resource or other scheme, or any exception while
     * opening or decoding; every opened stream is closed.
     */
    private static Bitmap decodeUri(Context context, Uri uri, BitmapFactory.Options options) {
        if (uri == null) {
            return null;
        }
        Bitmap bitmap = null;
        final String scheme = uri.getScheme();
        InputStream inputStream = null;
        if (ContentResolver.SCHEME_CONTENT.equals(scheme) || ContentResolver.SCHEME_FILE.equals(scheme)) {
            try {
                inputStream = context.getContentResolver().openInputStream(uri);
                bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            } catch (Exception e) {

            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ex) {
                    }
                }
            }
        } else if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme)) {
            // 处理其它类型
        }
        return bitmap;
    }

    /**
     * Rows are the bitmap height and columns its width; the ARGB_8888 copy is what
     * Utils.bitmapToMat converts, leaving the caller's RGB_565 bitmap unchanged.
     */
    public static Mat toMat(Bitmap bitmap) {
        Mat mat = new Mat(bitmap.getHeight(), bitmap.getWidth(), 0, new Scalar(4));
        Bitmap bitmap1 = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Utils.bitmapToMat(bitmap1, mat);
        return mat;
    }

}
