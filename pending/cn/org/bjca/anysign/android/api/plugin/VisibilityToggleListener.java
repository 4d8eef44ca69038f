/*
 * Click handler that flips the given layout between VISIBLE and INVISIBLE.
 */
package cn.org.bjca.anysign.android.api.plugin;

import android.view.View;
import android.widget.LinearLayout;

/**
 * 切换工具栏显示/隐藏的监听器
 */
final class VisibilityToggleListener implements View.OnClickListener {
	
	@SuppressWarnings("unused")
	private CameraActivity activity;
	
	private LinearLayout toggleLayout;
	
	VisibilityToggleListener(CameraActivity activity,LinearLayout layout) {
		this.toggleLayout = layout;
	}

	@Override
	public final void onClick(View v) {
		// INVISIBLE becomes VISIBLE, and any other state, including GONE, becomes INVISIBLE.
		toggleLayout.setVisibility(toggleLayout.getVisibility() == View.INVISIBLE ? View.VISIBLE
				: View.INVISIBLE);
	}

}
