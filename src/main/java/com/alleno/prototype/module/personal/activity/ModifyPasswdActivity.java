/*
 * Handles a password change: tapping the title bar's "完成" button validates the three fields, hides
 * the keyboard and calls AccountApi.updatePassword. On result code 0 it posts a checked
 * CheckableItem carrying the new password over EventBus, shows a toast and logs out. A text
 * watcher on the new-password field marks invalid input in red and shows a strength tip while the
 * user types. validateInputs fills oldPasswd and newPasswd, which the request and its callback
 * then read.
 */
package com.alleno.prototype.module.personal.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseTitleActivity;
import com.alleno.prototype.databinding.ActivityModifyPasswdBinding;
import com.alleno.prototype.module.personal.model.User;
import com.alleno.prototype.network.callback.MyResponseCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.CheckStrength;
import com.alleno.txutils.util.ToastUtils2;

import app.helper.KeyboardHelper;
import app.helper.StringUtils;

import java.util.regex.Pattern;

import app.account.AccountApi;

import org.greenrobot.eventbus.EventBus;

import app.widget.CheckableItem;

import androidx.viewbinding.ViewBinding;

/**
 * 修改密码
 */

public class ModifyPasswdActivity extends BaseTitleActivity {

	/**
	 * Filled by validateInputs just before each request; the success callback posts whatever
	 * newPasswd holds at that moment.
	 */
	String oldPasswd;
	String newPasswd;

	private ActivityModifyPasswdBinding binding;

	@Override
	protected ViewBinding getViewByBinding() {
		// The binding must exist before initView and the title setup use its fields.
		binding = ActivityModifyPasswdBinding.inflate(getLayoutInflater());
		return binding;
	}

	@Override
	public void initData() {

	}

	/**
	 * 设置标题栏名称
	 */

	@Override
	protected void setTitleName(TextView tvRight) {
		// The parameter only receives the title text; bindConfirmButton works on a tvRight that is
		// not declared in this class, not on this parameter.
		tvRight.setText("修改密码");
		bindConfirmButton();
	}

	@Override
	public void initView() {
		bindPasswordWatcher();
	}

	private void bindPasswordWatcher() {
		binding.etNewPasswd.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String pwd=binding.etNewPasswd.getText().toString();
				// Only non-empty text that fails isValidPassword turns the field red; clearing the
				// field restores the normal style.
				if(!TextUtils.isEmpty(pwd)&&!StringUtils.isValidPassword(pwd)){
					binding.etNewPasswd.setBackgroundResource(R.drawable.bg_edit_corner_red);
					binding.etNewPasswd.setClearDrawableColor(Color.RED);
					binding.tvPwdTip.setVisibility(View.VISIBLE);
					binding.tvPwdTip.setText(CheckStrength.getStrengthTip(pwd));
				}else {
					binding.etNewPasswd.setBackgroundResource(R.drawable.bg_edit_corner);
					binding.etNewPasswd.setClearDrawableColor(Color.TRANSPARENT);
					binding.tvPwdTip.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * 设置确认按钮
	 */

	private void bindConfirmButton() {
		tvRight.setVisibility(View.VISIBLE);
		tvRight.setText("完成");
		tvRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The keyboard is hidden and the request sent only after every check passes.
				if (validateInputs()) {
					KeyboardHelper.hideKeyboard(ModifyPasswdActivity.this, getCurrentFocus());
					requestPasswordChange();
				}
			}
		});
	}

	/**
	 * 修改密码api
	 */

	private void requestPasswordChange() {
		mCall = AccountApi.updatePassword(oldPasswd, newPasswd,
				new MyResponseCallback<HttpResultNew<User>>(this) {
					@Override
					public void onError(TxException e) {
						ToastUtils2.showShort(e.getDetailMessage());
					}

					@Override
					public void onSuccess(HttpResultNew<User> rst) {
						// A code of 0 means success; any other code is wrapped in a TxException
						// and routed through onError, so the user sees its detail message.
						if (rst.getCode() == 0) {
							EventBus.getDefault().post(new CheckableItem(newPasswd).setChecked(true));
							ToastUtils2.showShort("密码修改成功，请重新登录");
							logout();
						} else {
							onError(new TxException(rst));
						}
					}
				});
	}

	/**
	 * 校验输入参数
	 */

	private boolean validateInputs() {
		// The checks run in this order and the first failure wins. For example, old "a1b2", new
		// "a1b2" and confirm "x" show the "same as old" message, not the mismatch one.
		oldPasswd = binding.etOldPasswd.getText().toString();
		newPasswd = binding.etNewPasswd.getText().toString();
		String surePasswd = binding.etNewPasswd2.getText().toString();
		if (TextUtils.isEmpty(oldPasswd)) {
			ToastUtils2.showShort(getString(R.string.modify_passwd_empty_old));
			return false;
		}
		if (TextUtils.isEmpty(newPasswd)) {
			ToastUtils2.showShort(getString(R.string.modify_passwd_empty_new));
			return false;
		}
		if (TextUtils.isEmpty(surePasswd)) {
			ToastUtils2.showShortRes(R.string.hint_surepasswd);
			return false;
		}
		if (newPasswd.contains(" ")) {
			ToastUtils2.showShort(getString(R.string.modify_passwd_contain_blank));
			return false;
		}
		// Matches only a non-empty string with no character in the CJK range U+4E00–U+9FA5, so
		// "abc汉" is rejected while "abc!" passes.
		String regEx = "[^\\u4E00-\\u9FA5]+";
		if (!Pattern.matches(regEx, newPasswd)) {
			ToastUtils2.showShort(getString(R.string.modify_passwd_chinese_pwd));
			return false;
		}
		if (oldPasswd.equals(newPasswd)) {
			ToastUtils2.showShortRes(R.string.modify_passwd_same);
			return false;
		}
		if (!newPasswd.equals(surePasswd)) {
			ToastUtils2.showShortRes(R.string.modify_passwd_check_confirm);
			return false;
		}
		if (!StringUtils.isValidPassword(newPasswd)) {
			ToastUtils2.showShort(getString(R.string.find_pwd_error_pwd));
			return false;
		}
		if (!StringUtils.isStrongPassword(newPasswd)) {
			ToastUtils2.showShort(getString(R.string.find_pwd_error_pwd_level));
			return false;
		}
		return true;
	}

	/**
	 * 退出登录
	 */

	private void logout() {
		// Logs out through AccountApi, then broadcasts the plain "logout" string on the default
		// EventBus.
		AccountApi.logout2(this);
		EventBus.getDefault().post("logout");
	}
}
