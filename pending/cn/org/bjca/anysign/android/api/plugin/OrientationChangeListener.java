/*
 * Forwards orientation changes to the activity only while its orientationListening flag is set.
 */
package cn.org.bjca.anysign.android.api.plugin;

import cn.org.bjca.anysign.android.api.plugin.pcore.camera.OrientationDetector;

/**
 * 方向通知
 * */
final class OrientationChangeListener implements OrientationDetector.OrientationListener {

	private CameraActivity activity;
	OrientationChangeListener(CameraActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onOrientationChanged(int degree) {
		if (activity.orientationListening) {
			// notifyOrientation runs before the field is updated, so during that call
			// activity.orientation still holds the previous degree.
			activity.notifyOrientation(degree);
			activity.orientation = degree;

		}
	}

}
