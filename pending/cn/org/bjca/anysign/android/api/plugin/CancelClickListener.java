/*
 * Cancel handler that reports a failed result to the activity and then finishes it.
 */
package cn.org.bjca.anysign.android.api.plugin;

import android.view.View;

/**
 * “取消”点击事件监听
 * */
final class CancelClickListener implements View.OnClickListener {
	
	private CameraActivity activity;
	
	CancelClickListener(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.notifyResult(false);
		activity.finish();
	}

}
