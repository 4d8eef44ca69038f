/*
 * Runnable that lays a FocusView over the camera preview inside the host layout, sized to the
 * preview's measured width and height and centered in the parent. The preview and the cover are
 * linked both ways before the cover is added to the layout.
 */
package cn.org.bjca.anysign.android.api.plugin;

import android.app.Activity;
import android.widget.RelativeLayout;

import cn.org.bjca.anysign.android.api.plugin.pcore.camera.FocusView;
import cn.org.bjca.anysign.android.api.plugin.pcore.camera.Preview;

/**
 * 相机加载后调用该类覆盖顶层视图，自动聚焦用
 * */
final class CameraCoverRunnable implements Runnable {

	@SuppressWarnings("unused")
	private CameraActivity activity;
	private Preview preview;

	private Activity hostActivity;
	private RelativeLayout hostLayout;

	CameraCoverRunnable(CameraActivity activity, Preview preview,
			Activity editedActivity, RelativeLayout editedLayout) {
		super();
		this.preview = preview;
		this.hostActivity = editedActivity;
		this.hostLayout = editedLayout;
	}

	@Override
	public final void run() {
		//覆盖层与相机预览同尺寸，居中显示
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(preview.getMeasuredWidth(), preview.getMeasuredHeight());
		lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		FocusView coverView = new FocusView(hostActivity);
		coverView.setPreview(preview);
		preview.setCameraCover(coverView);
		hostLayout.addView(coverView, lp);

	}

}
