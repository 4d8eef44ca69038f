/*
 * Starts a system content picker for images, then turns the returned Uri into an OpenCV Mat
 * through BitmapLoader.
 */
package cn.org.bjca.signet.component.qr.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import org.opencv.core.Mat;

/**
 * 从相册选图并转换为 Mat
 */
public class GalleryPicker {
    public static final int REQUEST_GALLERY = 512;

    public static void openGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // The result arrives in the activity's onActivityResult under REQUEST_GALLERY, where the
        // returned Intent is passed to loadImage.
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    /** Returns null when nothing was picked or the image can't be read. */
    public static Mat loadImage(Activity activity, Intent data) {
        if (data == null || data.getData() == null) {
            return null;
        }
        Bitmap bitmap = BitmapLoader.loadBitmap(activity, data.getData());
        return bitmap == null ? null : BitmapLoader.toMat(bitmap);
    }
}
