/*
 * Runnable posted after a camera switch that turns face detection back on in the preview and then
 * copies the preview's current camera id into the activity.
 */
package cn.org.bjca.anysign.android.api.plugin;

/**
 * 相机切换后开启人脸检测并更新相机id
 */
final class CameraSwitchRunnable implements Runnable {

	private CameraSwitchListener switchListener;

	CameraSwitchRunnable(CameraSwitchListener switchListener) {
		super();
		this.switchListener = switchListener;
	}

	@Override
	public final void run() {
		switchListener.preview.setFaceDetection(true);
		switchListener.activity.cameraId = switchListener.preview.getCameraId();
	}

}
