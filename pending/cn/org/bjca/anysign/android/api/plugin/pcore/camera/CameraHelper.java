/*
 * Prepares and collects photos taken through CameraActivity. launchCustomCamera passes a fixed
 * temporary JPEG path in the app cache directory and makes sure a pending PhotoObj exists. After
 * the activity returns, loadResult decodes that file, downsamples and scales it to the pending
 * photo's size, converts it to black and white if asked, and deletes the file. The pending
 * PhotoObj is static and shared by all callers. The path belongs to the single instance created on
 * the first getInstance call.
 */
package cn.org.bjca.anysign.android.api.plugin.pcore.camera;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import cn.org.bjca.anysign.android.api.plugin.CameraActivity;
import cn.org.bjca.anysign.android.api.plugin.PhotoObj;

import java.io.File;

/**
 * 调用相机照相
 */
public final class CameraHelper {

    private static CameraHelper instance = null;

    private CameraHelper(Context context) {
        outputPath = context.getCacheDir() + "/bjca_camera_tmp.jpg";
    }

    /**
     * The first context passed fixes the output path; contexts passed on later calls are ignored.
     */
    public static CameraHelper getInstance(final Context context) {
        if (instance == null) {
            instance = new CameraHelper(context);
        }
        return instance;
    }

    private static String preferenceKey = "PREFERENCE_KEY_USE_FOUNT";
    /**
     * The constructor always replaces this initial value with the cache-directory path.
     */
    private String outputPath = Environment.getDownloadCacheDirectory() + "/bjca_camera_tmp.jpg";

    private boolean deleteTempFile() {
        File file = new File(outputPath);
        return file.delete();
    }

    /**
     * Quality is clamped to 0..100, so 150 becomes 100 and -5 becomes 0. A null argument leaves
     * the current pending photo in place.
     */
    public static void setPendingPhoto(PhotoObj photo) {
        if (null == photo) {
            return;
        }
        if (photo.quality > 100) {
            photo.quality = 100;
        }
        if (photo.quality < 0) {
            photo.quality = 0;
        }
        CameraHelper.pendingPhoto = photo;
    }

    private static void clearPendingPhoto() {
        pendingPhoto = null;
    }

    private static PhotoObj pendingPhoto = null;

    public static PhotoObj getPendingPhoto() {
        return pendingPhoto;
    }

    /**
     * Returns null when decoding fails or the temporary file cannot be deleted, so a bitmap comes
     * back only once the file is gone. Without a pending photo, the full-size decode is returned.
     */
    public final Bitmap loadResult() {
        Bitmap bitmap = BitmapFactory.decodeFile(outputPath);
        PhotoObj photo = CameraHelper.pendingPhoto;
        if (null == photo) {
            boolean result = deleteTempFile();
            return (result == true) ? bitmap : null;
        }

        int destWidth = 0;
        BitmapFactory.Options opd = new BitmapFactory.Options();
        // Reads only the image bounds, so a sample size can be chosen before any pixels are
        // decoded.
        opd.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(outputPath, opd);
        int originWidth = opd.outWidth;

        destWidth = photo.widthPx;

        // 计算采样率
        int scale = 1;
        // Doubles scale while half the remaining width still exceeds the target width, which keeps
        // it a power of two. Example: an original width of 4000 with a target of 1000 halves to
        // 2000 > 1000, so scale becomes 2. The next half is 1000, which is not greater, so the
        // image decodes at 2000 wide.
        while (true) {
            originWidth /= 2;
            if (originWidth > destWidth) {
                scale = scale * 2;
            } else {
                break;
            }
        }

        opd.inJustDecodeBounds = false;
        opd.inDither = false;

        opd.inSampleSize = scale;
        opd.inScaled = false;

        opd.inPreferredConfig = Bitmap.Config.ARGB_8888;

        bitmap = BitmapFactory.decodeFile(outputPath, opd);
        if (null == bitmap) {
            deleteTempFile();
            return null;
        }

        // 压缩方案，压缩比例一致,选择最小的一个
        if (photo.widthPx != bitmap.getWidth() && photo.heightPx != bitmap.getHeight()) {
            float sw = photo.widthPx / (float) bitmap.getWidth();
            float sh = photo.heightPx / (float) bitmap.getHeight();
            float ss = 1;
            if (sw < sh) {
                ss = sw;
            } else {
                ss = sh;
            }
            int dw = (int) (bitmap.getWidth() * ss);
            int dh = (int) (bitmap.getHeight() * ss);
            // The scaled copy is created before the original is recycled, because
            // createScaledBitmap reads from it.
            Bitmap recyle = bitmap;
            bitmap = Bitmap.createScaledBitmap(bitmap, dw, dh, true);
            recyle.recycle();
        }

        MonochromeConverter monoConn = new MonochromeConverter(bitmap);

        if (photo.monoPic) {
            // 处理为黑白图片
            bitmap = monoConn.convert();
        }
        if (deleteTempFile()) {
            return bitmap;
        }
        return null;
    }

    /**
     * 启动自定义相机
     *
     * @param activity
     */
    public final void launchCustomCamera(final Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, CameraActivity.class);
        // The path is passed as a plain string here, whereas launchSystemCamera passes a file Uri.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputPath);
        /** 检测是否存在待使用参数 */
        if (CameraHelper.pendingPhoto == null) {
            // 设置默认参数
            CameraHelper.setPendingPhoto(new PhotoObj());
        }
        // Type 1 is the same value ChoiceClickListener writes for taking a photo; 2 selects the
        // album.
        int type = 1;
        intent.putExtra("BUNDLE_OPER_TYPE", type);
        // action要执行对操作
        activity.startActivityForResult(intent, 0);
    }

    /**
     * 启动系统相机
     *
     * @param activity
     * @param requestCode
     */
    private void launchSystemCamera(final Activity activity, int requestCode) {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(outputPath)));
        // action要执行对操作
        activity.startActivityForResult(intent, requestCode);
    }

    private void showChoiceDialog(final Activity activity,
                                  final int requestCode, Intent intent) {
        // The item order must match ChoiceClickListener's indices 0, 1 and 2.
        Dialog choiceDialog = new AlertDialog.Builder(activity).setItems(
                choiceType, new ChoiceClickListener(this, intent, activity, requestCode))
                .show();
        // The back key cancels the dialog; a touch outside it does not.
        choiceDialog.setCancelable(true);
        choiceDialog.setCanceledOnTouchOutside(false);
    }

    private static void launchGallery(Activity activity, int requestCode,
                                      Intent intent) {
        intent.putExtra("BUNDLE_OPER_TYPE", 2);
        // action要执行对操作
        activity.startActivityForResult(intent, requestCode);
    }

    private static final String choiceType[] = new String[]{"拍照", "从相册选择",
            "取消",};

    /**
     * Returns false when the device reports no cameras.
     */
    public static boolean hasFrontCamera() {
        int num = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < num; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return true;
            }
        }
        return false;
    }
}
