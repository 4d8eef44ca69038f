/*
 * Runnable that switches face detection on in the given preview when it runs.
 */
package cn.org.bjca.anysign.android.api.plugin;

import cn.org.bjca.anysign.android.api.plugin.pcore.camera.Preview;

/**
 * 调用 Preview 的SetFaceDetection 方法开启人脸检测
 */
final class FaceDetectionEnabler implements Runnable{
	
	@SuppressWarnings("unused")
	private CameraActivity activity;
	private Preview preview;
	
	FaceDetectionEnabler(CameraActivity activity,Preview preview) {
		super();
		this.preview = preview;
	}

	@Override
	public final void run() {
		preview.setFaceDetection(true);
	}

}
