/*
 * Sets a new password by calling AccountApi.changePassword with "123456" as the old password and
 * the typed password as the new one. A submit goes through checks for empty fields, format,
 * strength, matching entries and a value other than "123456", and the first failed check shows a
 * toast. On success a CheckableItem with the new password, set unchecked, is posted on EventBus
 * and the screen closes. A text watcher shows live format feedback on the first field.
 */
package com.alleno.prototype.module.login;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseTitleActivity;
import com.alleno.prototype.databinding.ActivityResetNewPwdBinding;
import com.alleno.prototype.network.callback.MyResponseCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.ResetPwdResult;
import com.alleno.txutils.util.CheckStrength;
import com.alleno.txutils.util.ToastUtils2;

import app.account.AccountApi;
import androidx.viewbinding.ViewBinding;
import org.greenrobot.eventbus.EventBus;
import app.helper.StringUtils;
import app.widget.CheckableItem;

/**
 * 设置新密码
 */
public class ResetNewPwdActivity extends BaseTitleActivity {


    private ActivityResetNewPwdBinding binding;

    @Override
    protected ViewBinding getViewByBinding() {
        binding = ActivityResetNewPwdBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void initClick() {
        super.initClick();
        // The confirm field is checked only for emptiness and equality; format and strength are
        // checked on the first field alone, so a well-formed, strong password typed differently
        // the second time passes three checks and then gets the mismatch toast.
        binding.tvActivityDone.setOnClickListener(v -> {
            // Declared final because the anonymous callback below reads it.
            final String editPwd = binding.editPwd.getText().toString();
            String editPwdconfirm = binding.editPwdconfirm.getText().toString();
            if (TextUtils.isEmpty(editPwd) || TextUtils.isEmpty(editPwdconfirm)) {
                ToastUtils2.showShort("输入不能为空");
                return;
            }
            if (!StringUtils.isValidPassword(editPwd)) {
                ToastUtils2.showShort(getString(R.string.find_pwd_error_pwd));
                return;
            }
            if (!StringUtils.isStrongPassword(editPwd)) {
                ToastUtils2.showShort(getString(R.string.find_pwd_error_pwd_level));
                return;
            }
            if (editPwd.equals(editPwdconfirm)) {
                // Refuses "123456" as the new password, since the same value is sent as the old
                // one.
                if (!editPwd.equals("123456")) {
                    AccountApi.changePassword("123456", editPwd, new MyResponseCallback<HttpResultNew<ResetPwdResult>>(ResetNewPwdActivity.this) {
                        @Override
                        public void onError(TxException exception) {
                            ToastUtils2.showShort(exception.getDetailMessage());
                        }

                        @Override
                        public void onSuccess(HttpResultNew<ResetPwdResult> response) {
                            // A non-zero code is sent through onError so it shows the same toast
                            // as a failed request.
                            if (response.getCode() == 0) {
                                // The posted item is set unchecked before it is sent.
                                EventBus.getDefault().post(new CheckableItem(editPwd).setChecked(false));
                                ToastUtils2.showShort("密码修改成功");
                                ResetNewPwdActivity.this.finish();
                            } else
                                onError(new TxException(response));
                        }
                    });
                } else {
                    ToastUtils2.showShort("不能设置初始密码");
                }
            } else {
                ToastUtils2.showShort("两次密码不一致");
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        addPasswordWatcher();
    }

    /**
     * Runs after every edit of the first password field.
     */
    private void addPasswordWatcher() {
        binding.editPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String pwdStr = binding.editPwd.getText().toString();
                // Empty text is treated as fine, so only non-empty text that fails isValidPassword
                // turns red and shows the strength tip.
                if (!TextUtils.isEmpty(pwdStr) && !StringUtils.isValidPassword(pwdStr)) {//密码不符合规则
                    binding.editPwd.setBackgroundResource(R.drawable.bg_edit_corner_red);
                    binding.editPwd.setClearDrawableColor(Color.RED);
                    binding.tvPwdTip.setVisibility(View.VISIBLE);
                    binding.tvPwdTip.setText(CheckStrength.getStrengthTip(pwdStr));
                } else {
                    binding.editPwd.setBackgroundResource(R.drawable.bg_edit_corner);
                    binding.editPwd.setClearDrawableColor(Color.TRANSPARENT);
                    binding.tvPwdTip.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    protected void setTitleName(TextView view) {
        view.setText("设置密码");
    }
}
