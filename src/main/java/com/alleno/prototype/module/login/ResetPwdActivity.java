/*
 * Resets a password by phone: the user requests an SMS code, then submits phone, code and the new
 * password twice, which are checked locally before AccountApi.resetPassword is called.
 * codeVerified links the two steps: the code request's onSuccess sets it and checkInput reads it,
 * so a submit is refused until a code request has returned. The tvResend countdown and its
 * listener callbacks decide when another code can be requested, and the screen closes after a
 * successful reset.
 */
package com.alleno.prototype.module.login;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.blankj.utilcode.util.KeyboardUtils;
import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseActivity;
import com.alleno.prototype.databinding.ActivityResetpwdBinding;
import com.alleno.prototype.network.callback.MyResponseCallback;
import com.alleno.prototype.widget.TimeCountDown;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.CheckStrength;
import com.alleno.txutils.util.ToastUtils2;

import app.account.AccountApi;
import androidx.viewbinding.ViewBinding;
import app.helper.StringUtils;
import app.log.AppLog;

/**
 * 更改密码界面
 */
public class ResetPwdActivity extends BaseActivity implements TimeCountDown.OnTimerCountDownListener {

    private ActivityResetpwdBinding binding;

    /**
     * Filled by checkInput on every submit attempt and read by doResetPassword.
     */
    private String phone;
    private String verifyCode;
    private String password;
    private String rePassword;
    /**
     * Set in sendVerifyCode's onSuccess and never cleared in this class.
     */
    private boolean codeVerified = false;

    private void attemptReset() {
        if (checkInput()) {
            doResetPassword();
        }
    }

    /**
     * The phone is checked here on its own, so a code can be requested before the password fields
     * are filled.
     */
    private void sendVerifyCode() {
        String etPhone = binding.etPhone.getText().toString();
        if (TextUtils.isEmpty(etPhone)) {
            ToastUtils2.showShort("请输入手机号");
        } else if (!StringUtils.isPhoneNumber(etPhone)) {
            ToastUtils2.showShortRes(R.string.find_pwd_error_phone);
        } else
        AccountApi.requestSmsCode(binding.etPhone.getText().toString(), new MyResponseCallback<HttpResultNew>(this) {
            @Override
            public void onError(TxException exception) {
                ToastUtils2.showShort(exception.getDetailMessage());
            }

            @Override
            public void onSuccess(HttpResultNew response) {
                // This runs before the result code is tested, so any response that reaches
                // onSuccess sets the flag.
                codeVerified = true;
                // The countdown starts only on code 0; any other code goes to onError and tvResend
                // stays clickable.
                if (response.getCode() == 0) {
                    if (binding.tvResend != null) {
                        binding.tvResend.startCountDown();
                    }
                    AppLog.print("TimeCountDown", "点击");
                } else
                    onError(new TxException(response));
            }
        });
    }

    /**
     * Copies the four fields into the members and checks them in order, stopping at the first
     * failure so one toast is shown. Field errors come before the codeVerified check, so a filled
     * form whose two passwords differ reports the mismatch even if no code was requested.
     */
    private boolean checkInput() {
        phone = binding.etPhone.getText().toString();
        verifyCode = binding.editCode.getText().toString();
        password = binding.editPwd.getText().toString();
        rePassword = binding.editRePwd.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils2.showShortRes(R.string.find_pwd_empty_phone);
            return false;
        }

        if (!StringUtils.isPhoneNumber(phone)) {
            ToastUtils2.showShortRes(R.string.find_pwd_error_phone);
            return false;
        }

        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils2.showShortRes(R.string.find_pwd_empty_verify_code);
            return false;
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtils2.showShortRes(R.string.find_pwd_empty_new_pwd);
            return false;
        }

        if (TextUtils.isEmpty(rePassword)) {
            ToastUtils2.showShortRes(R.string.find_pwd_empty_re_new_pwd);
            return false;
        }

        // Both values are non-empty at this point, so the check only catches differing text.
        if (!TextUtils.equals(password, rePassword)) {
            ToastUtils2.showShortRes(R.string.find_pwd_empty_pwd_diff);
            return false;
        }

        if (!StringUtils.isValidPassword(password)) {
            ToastUtils2.showShort(getString(R.string.find_pwd_error_pwd));
            return false;
        }
        if (!StringUtils.isStrongPassword(password)) {
            ToastUtils2.showShort(getString(R.string.find_pwd_error_pwd_level));
            return false;

        }
        // Checked last, after every field is known to be well formed.
        if (!codeVerified) {
            ToastUtils2.showShortRes(R.string.find_error_verify_code);
            return false;
        }
        return true;
    }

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

    private void doResetPassword() {
        AccountApi.resetPassword(phone, verifyCode, password, new MyResponseCallback<HttpResultNew>(this) {
            // Result code 30012 gets its own toast and every other code shows the detail message;
            // the TxException built from a non-zero response below also passes through here.
            @Override
            public void onError(TxException exception) {
                if (exception.getResultCode() == 30012) {
                    ToastUtils2.showShort("该手机号不存在");
                } else {
                    ToastUtils2.showShort(exception.getDetailMessage());
                }
            }

            @Override
            public void onSuccess(HttpResultNew response) {
                // On code 0 the screen closes with no event posted.
                if (response.getCode() == 0) {
                    ToastUtils2.showShort("密码修改成功");
                    ResetPwdActivity.this.finish();
                } else
                    onError(new TxException(response));
            }
        });
    }

    // 入场动画，从下方平移回原位
    @SuppressLint("WrongConstant")
    private void shakeView(View viewById, float toYDelta) {
        // Whatever its state before, the view ends up VISIBLE before the animation starts.
        viewById.setVisibility(View.GONE);
        viewById.setVisibility(View.VISIBLE);
        // Offsets are RELATIVE_TO_SELF, so toYDelta 0.5 starts the view half its height below its
        // place and slides it back over 600 ms.
        Animation mShakeAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, toYDelta,
                Animation.RELATIVE_TO_SELF, 0);
        mShakeAnimation.setDuration(600);
        viewById.startAnimation(mShakeAnimation);
    }

    @Override
    public int getTransBarId() {
        return 0;
    }

    @Override
    protected ViewBinding getViewByBinding() {
        binding = ActivityResetpwdBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void initClick() {
        super.initClick();
        binding.tvResend.setOnClickListener(v -> sendVerifyCode());
        binding.tvActivityDone.setOnClickListener(v -> attemptReset());
        binding.ivClose.setOnClickListener(v -> finish());
    }

    @Override
    public void initData() {
        String phone = getIntent().getStringExtra("phone");
        // The phone from the intent is not checked here; checkInput and sendVerifyCode check it
        // when used.
        binding.etPhone.setText(StringUtils.emptyIfNull(phone));
    }

    @Override
    public void initView() {
        binding.tvResend.setOnTimerCountDownListener(this);
        // Posting puts the animation on the view's message queue, so it runs after the current
        // setup pass.
        binding.llAnim.post(new Runnable() {
            @Override
            public void run() {
                shakeView(binding.llAnim, 0.5f);
            }
        });
        addPasswordWatcher();
    }

    @Override
    public void onStarted() {
        // Blocks further code requests while counting down; onFinished turns clicks back on.
        binding.tvResend.setClickable(false);
    }

    @Override
    public void onTick2(int millisUntilFinished) {

    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so it no longer calls back into this activity after destruction.
        binding.tvResend.cancelCountDown();
        // Uses the utility library to clear the input method's references to this window, so the
        // destroyed activity is not held.
        KeyboardUtils.fixSoftInputLeaks(getWindow());
        super.onDestroy();
    }

    @Override
    public void onFinished() {
        binding.tvResend.setClickable(true);
    }

    @Override
    public void onStartFailed() {

    }
}
