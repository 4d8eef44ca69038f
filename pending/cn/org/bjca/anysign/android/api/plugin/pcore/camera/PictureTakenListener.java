/*
 * Final stage of a capture started by BaseCameraAgent.takePicture. It restarts the preview,
 * forwards the JPEG bytes to the caller's listener if one was given, and then clears taking so
 * another capture may begin.
 */
package cn.org.bjca.anysign.android.api.plugin.pcore.camera;

import android.annotation.SuppressLint;
import android.hardware.Camera;

final class PictureTakenListener implements Camera.PictureCallback {
    PictureTakenListener(BaseCameraAgent agent) {
        this.agent = agent;
    }

    @SuppressLint("NewApi")
    @Override
    public final void onPictureTaken(byte[] data, Camera camera) {

        /** 拍摄后重新开启预览 */
        agent.preview.getCameraInstance().startPreview();
        if (agent.pictureCallback != null) {
            agent.pictureCallback.onPictureTaken(data,
                    agent.preview.getCameraInstance());
        }
        agent.taking = false;
    }

    private BaseCameraAgent agent;
}
