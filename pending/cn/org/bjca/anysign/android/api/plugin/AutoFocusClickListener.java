/*
 * Click handler that starts an autofocus-then-shoot cycle, using the activity's takingPicture flag
 * as a guard so taps during a running cycle are ignored.
 */
package cn.org.bjca.anysign.android.api.plugin;

import android.hardware.Camera;
import android.view.View;

import cn.org.bjca.anysign.android.api.plugin.pcore.camera.Preview;

/**
 * 相机“自动聚焦”按钮的监听事件
 */
final class AutoFocusClickListener implements View.OnClickListener {
	
	private CameraActivity activity;
	private Preview preview;
	private Camera.AutoFocusCallback autoFocusCallback;
	
	AutoFocusClickListener(CameraActivity activity,Preview preview,Camera.AutoFocusCallback autoFocusCallback) {
		super();
		this.activity = activity;
		this.preview = preview;
		this.autoFocusCallback = autoFocusCallback;
	}

	@Override
	public final void onClick(View v) {
		if(!activity.takingPicture){
			activity.takingPicture  = true;
			// Real autofocus is requested only for camera id 0 when the preview reports support.
			// Otherwise the callback is invoked at once with success and a null Camera, so the
			// callback must tolerate a null camera.
			if(activity.cameraId == 0 && preview.supportAutoCamera){
				// The flag stays set only if autoFocus returns true; a false return clears it so
				// the next tap can retry.
				activity.takingPicture = preview.autoFocus(null, autoFocusCallback);
			}else{
				autoFocusCallback.onAutoFocus(true,null);
			}
		}
		
	}

}
