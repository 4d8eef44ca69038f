/*
 * Camera-initialization callback. On success it asks the activity to build its layouts. On failure
 * it reports a failed camera result and ends the activity with the camera-init error code.
 */
package cn.org.bjca.anysign.android.api.plugin;

import cn.org.bjca.anysign.android.api.plugin.pcore.camera.Interface.CameraCallback;

/**
 * 相机提供的onCamerInit回调的实现方法
 */
final class CameraInitCallback implements CameraCallback{
	
	private CameraActivity activity;
	CameraInitCallback(CameraActivity activity){
		this.activity = activity;
	}

	private void onCameraInitSuccess(){
		activity.initLayouts();
	}

	private void onCameraInitFailed(){
		// The result code is set before finish() so the activity's caller receives
		// ERROR_TAKEPIC_CAMERA_INIT_FAILED.
		activity.setResult(SignPluginAPI.ERROR_TAKEPIC_CAMERA_INIT_FAILED);
		activity.notifyCameraResult(false);
		activity.finish();
	}

	/*
	 * 如果相机初始化成功则进行界面初始化；如果相机初始化失败则操作结束
	 * @see cn.org.bjca.anysign.android.api.plugin.pcore.camera.Interface.CameraCallback#onCamerInit(boolean)
	 */
	@Override
	public final void onCamerInit(boolean result) {
		if(result){
			onCameraInitSuccess();
		}else{
			onCameraInitFailed();
		}
	}

	@Override
	public final void onCameraResult(boolean result) {

	}
}
