/*
 * Listener interface with two boolean callbacks, one per camera stage.
 */
package cn.org.bjca.anysign.android.api.plugin.pcore.camera.Interface;

/**
 * 相机回调：初始化结果和拍照结果
 */
public interface CameraCallback {
    void onCamerInit(boolean result);

    void onCameraResult(boolean result);
}
