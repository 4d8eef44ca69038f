/*
 * Handles the two buttons under a freshly taken photo. The save view makes the photo final and
 * clears the temporary one. The close view calls exitCamera and clears takingPicture so another
 * shot can start.
 */
package cn.org.bjca.anysign.android.api.plugin;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import cn.org.bjca.anysign.android.api.exceptions.AnySignLogger;

/**
 * 相机拍摄完照片处理的监听器，将处理完的照片保存（或进行其他处理)
 */
final class PhotoClickListener implements View.OnClickListener {

	private CameraActivity activity;
	private LinearLayout saveView,closeView;
	private Bitmap bitmap;

	PhotoClickListener(CameraActivity activity, LinearLayout finishV,Bitmap bitmap, LinearLayout cancelV){
		this.activity = activity;
		this.saveView = finishV;
		this.bitmap = bitmap;
		this.closeView = cancelV;
	}

	@Override
	public final void onClick(View v) {
		// Clicks are matched against the two stored views; a click on any other view does nothing.
		if (v.equals(saveView)) {
			try {
				activity.showFinalPhoto(bitmap);
				activity.setTempPhoto(null);
			} catch (Exception e) {
				e.printStackTrace();
				AnySignLogger.saveExceptionInfo(e, true);
				activity.setResult(SignPluginAPI.ERROR_TAKEPIC_NATIVE_EXCEPTION);
				activity.notifyResult(false);
				activity.finish();
			}
		} else if (v.equals(closeView)) {
			activity.exitCamera();
			activity.takingPicture = false;
		}
	}

}
