/*
 * Starts a capture on a Preview. takePicture focuses first when the device has autofocus;
 * otherwise it goes straight to AutoFocusListener, which shoots and hands the JPEG to
 * PictureTakenListener. The package-visible fields are the state those listeners share, and taking
 * blocks overlapping captures until PictureTakenListener clears it.
 */
package cn.org.bjca.anysign.android.api.plugin.pcore.camera;

import android.hardware.Camera;

import cn.org.bjca.anysign.android.api.plugin.PhotoObj;
import cn.org.bjca.anysign.android.api.plugin.pcore.camera.Interface.CameraAgent;

public abstract class BaseCameraAgent implements CameraAgent {
    public BaseCameraAgent(Preview camera) {
        preview = camera;
    }

    @Override
    public void takePicture(PhotoObj photo, Camera.PictureCallback listener) {
        // Calls are ignored while a capture is under way or when no preview was given.
        if (preview != null && !taking) {
            taking = true;
            pictureCallback = listener;

            if (preview.supportAutoCamera) {
                /** 摄像头支持自动聚焦 */
                preview.autoFocus(null, autoFocusCallback);
            } else {
                /** 摄像头不支持自动聚焦，直接返回true */
                autoFocusCallback.onAutoFocus(true, null);
            }
        }
    }

    Camera.PictureCallback pictureTakenCallback = new PictureTakenListener(this);
    /* 自动对焦回调函数 */
    private Camera.AutoFocusCallback autoFocusCallback = new AutoFocusListener(this);
    Preview preview;
    boolean taking = false;
    Camera.PictureCallback pictureCallback;
    private PhotoObj photo;
}
