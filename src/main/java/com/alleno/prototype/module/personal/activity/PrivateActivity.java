/*
 * Privacy settings screen whose one toggle controls whether the doctor's phone number is hidden.
 * The switch starts from the session user's is_hide flag, and clicks on the surrounding row send
 * the opposite state to the server through UserApi. SetHideCallback then updates the switch and
 * the session with the state the server returns, so the switch changes only after a successful
 * response.
 */
package com.alleno.prototype.module.personal.activity;

import android.view.View;
import android.widget.TextView;

import com.alleno.prototype.common.base.BaseTitleActivity;
import com.alleno.prototype.databinding.ActivityPrivateBinding;
import com.alleno.prototype.module.mdt.model.HybridActivityParams;
import com.alleno.prototype.module.personal.model.User;
import com.alleno.prototype.module.setting.activity.StatementInfoActivity;
import com.alleno.txutils.ServiceFactory;

import app.session.UserSession;
import androidx.viewbinding.ViewBinding;
import user.api.UserApi;

public class PrivateActivity extends BaseTitleActivity {
	private ActivityPrivateBinding binding;

	// Gives SetHideCallback access to the private binding
	static ActivityPrivateBinding getBinding(PrivateActivity activity) {
		// Package-level static accessor, so only classes in this package can reach the binding.
		return activity.binding;
	}

	@Override
	protected ViewBinding getViewByBinding() {
		return binding = ActivityPrivateBinding.inflate(getLayoutInflater());
	}

	@Override
	protected void initClick() {
		super.initClick();
		binding.llPrivateStatement.setOnClickListener(view ->
				StatementInfoActivity.start(PrivateActivity.this, new HybridActivityParams().setUrl("https://article.example/#/newsDetail?id=67356").setHasTitleBar(false)));
	}
	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		User user = UserSession.getUserAs(User.class);
		binding.scPhone.setChecked(user.getIs_hide() == 1);
		// The switch itself ignores taps; the row llPrivate takes the click instead, so the switch
		// never flips before the server replies.
		binding.scPhone.setClickable(false);
		binding.llPrivate.setOnClickListener(v -> onPhoneSwitchClicked(user, v));

	}

	@Override
	protected void setTitleName(final TextView tvTitle) {
		tvTitle.setText("隐私设置");
	}


	private void onPhoneSwitchClicked(User user, View v) {
		// Requests the inverse of the shown state: if the switch is checked (hidden, 1), it sends
		// 0, and if it is unchecked, it sends 1.
		int  isSwitchOn = !binding.scPhone.isChecked() ? 1 : 0;

		ServiceFactory.getService(UserApi.class)
				.updatePhoneState(isSwitchOn)
				.enqueue(new SetHideCallback(this, user));

	}
}
