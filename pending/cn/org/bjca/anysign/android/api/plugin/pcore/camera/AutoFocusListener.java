/*
 * Second stage of a capture: once focusing ends, successful or not, this asks the preview to shoot
 * and routes the JPEG to PictureTakenListener.
 */
package cn.org.bjca.anysign.android.api.plugin.pcore.camera;

import android.hardware.Camera;

final class AutoFocusListener implements Camera.AutoFocusCallback {
    AutoFocusListener(BaseCameraAgent agent) {
        this.agent = agent;
    }

    @Override
    public final void onAutoFocus(boolean success, Camera camera) {
        agent.preview.takePicture(null, null, agent.pictureTakenCallback);
    }

    private BaseCameraAgent agent;
}
