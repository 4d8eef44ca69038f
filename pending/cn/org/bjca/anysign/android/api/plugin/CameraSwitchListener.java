/*
 * Checkbox handler that switches the preview between cameras and records the new camera id in the
 * activity. When face detection is configured, it posts a runnable that turns detection back on
 * after the switch.
 */
package cn.org.bjca.anysign.android.api.plugin;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.org.bjca.anysign.android.api.plugin.pcore.camera.Preview;

/**
 * 相机切换操作监听
 */
final class CameraSwitchListener implements CompoundButton.OnCheckedChangeListener {
	
	private CheckBox checkBox;
	final CameraActivity activity;
	final Preview preview;
	CameraSwitchListener(CameraActivity activity,CheckBox checkBox, Preview preview) {
		super();
		this.activity = activity;
		this.checkBox = checkBox;
		this.preview = preview;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
		// The box is disabled while switching so it cannot be toggled mid-switch.
		checkBox.setEnabled(false);
		boolean switchResult = preview.switchToCamera(isChecked);
		if (switchResult) {
			activity.cameraId = preview.getCameraId();

			if (activity.photoObj != null && activity.photoObj.openFaceDetection) {
				preview.post(new CameraSwitchRunnable(this));
			}
		} else {
			// On failure the box is flipped back. setChecked fires this listener again with the
			// opposite value, which runs another switchToCamera call.
			checkBox.setChecked(!isChecked);
		}
		checkBox.setEnabled(true);
	}

}
