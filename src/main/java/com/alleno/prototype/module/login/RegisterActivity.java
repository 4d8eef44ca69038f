/*
 * Registers a new account from four inputs (account, phone, SMS code and password), which are
 * checked locally before AccountApi.registerDoctor is called. The base class drives setup through
 * getViewByBinding, initView, initData and initClick; all of them read binding, so
 * getViewByBinding must run first. Requesting a code starts the tvResend countdown, and the
 * countdown listener callbacks switch whether that view takes clicks. After a successful register
 * whose result holds a user, the user name and tokens are stored, a CheckableItem is posted on
 * EventBus and the screen closes.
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

import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseActivity;
import com.alleno.prototype.databinding.ActivityRegisterBinding;
import com.alleno.prototype.network.callback.MyResponseCallback;
import com.alleno.prototype.widget.TimeCountDown;
import com.alleno.txutils.TxSdk;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.SessionResult;
import com.alleno.txutils.util.CheckStrength;
import com.alleno.txutils.util.ShareDataUtils;
import com.alleno.txutils.util.ToastUtils2;

import app.account.AccountApi;
import androidx.viewbinding.ViewBinding;
import org.greenrobot.eventbus.EventBus;
import app.helper.StringUtils;
import app.log.AppLog;
import app.session.UserSession;
import app.widget.CheckableItem;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseActivity implements TimeCountDown.OnTimerCountDownListener {

    private ActivityRegisterBinding binding;

    /**
     * Filled by checkInput on every submit attempt and later read by doRegister and saveSession,
     * so they hold the last input that was checked.
     */
    private String account;
    private String phone;
    private String verifyCode;
    private String password;

    /**
     * checkInput shows its own toast on failure, so the request is sent only when every field
     * passed.
     */
    private void attemptRegister() {
        if (checkInput()) {
            doRegister();
        }
    }

    /**
     * The phone is checked here on its own, so a code can be requested before the other fields are
     * filled.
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
                    // A response with a non-zero code goes through onError as a TxException, so it
                    // gets the same toast as a failed request; the countdown starts only on code
                    // 0, so after a failure tvResend stays clickable.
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
     * Copies all four fields into the members, then checks them in a fixed order and stops at the
     * first failure, so one attempt shows one toast. For example, an empty account together with a
     * bad phone reports only the empty account. Format is checked before strength.
     */
    private boolean checkInput() {
        account = binding.etAccount.getText().toString();
        phone = binding.etPhone.getText().toString();
        verifyCode = binding.editCode.getText().toString();
        password = binding.etPwd.getText().toString();
        if (TextUtils.isEmpty(account)) {
            ToastUtils2.showShortRes(R.string.find_pwd_empty_account);
            return false;
        }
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

        if (!StringUtils.isValidPassword(password)) {
            ToastUtils2.showShort(getString(R.string.find_pwd_error_pwd));
            return false;
        }
        if (!StringUtils.isStrongPassword(password)) {
            ToastUtils2.showShort(getString(R.string.find_pwd_error_pwd_level));
            return false;
        }
        return true;
    }

    /**
     * Gives live feedback on the password field; strength is not checked here, only on submit.
     */
    private void addPasswordWatcher() {
        binding.etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String pwdStr = binding.etPwd.getText().toString();
                // Empty text counts as fine, so clearing the field restores the normal style; only
                // non-empty text that fails isValidPassword turns red and shows the strength tip.
                if (!TextUtils.isEmpty(pwdStr) && !StringUtils.isValidPassword(pwdStr)) {//密码不符合规则
                    binding.etPwd.setBackgroundResource(R.drawable.bg_edit_corner_red);
                    binding.etPwd.setClearDrawableColor(Color.RED);
                    binding.tvPwdTip.setVisibility(View.VISIBLE);
                    binding.tvPwdTip.setText(CheckStrength.getStrengthTip(pwdStr));
                } else {
                    binding.etPwd.setBackgroundResource(R.drawable.bg_edit_corner);
                    binding.etPwd.setClearDrawableColor(Color.TRANSPARENT);
                    binding.tvPwdTip.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Does nothing when the code is non-zero or the result has no user, and the screen then stays
     * open; the account argument is stored under "user_name".
     */
    private void saveSession(String account, HttpResultNew<SessionResult> commonResult) {
        if (commonResult.getCode() == 0) {
            SessionResult l = commonResult.getData();
            if (l.getUser() == null) {
                return;
            }
            ShareDataUtils.putValueWithContext(TxSdk.getInstance().getContext(), "user_name", account);
            UserSession.getInstance().setAccessToken(TxSdk.getInstance().getContext(), commonResult.getData().getAccess_token());
            UserSession.getInstance().setRefreshToken(TxSdk.getInstance().getContext(), commonResult.getData().getRefresh_token());
            // The event carries the account field typed by the user, not the account parameter,
            // together with the password and true.
            EventBus.getDefault().post(new CheckableItem(this.account, password, true));
            finish();
        }
    }

    /**
     * Sends the values that checkInput last stored in the fields.
     */
    private void doRegister() {
        AccountApi.registerDoctor(this, account, phone, verifyCode, password,
                new MyResponseCallback<HttpResultNew<SessionResult>>(this) {
                    @Override
                    public void onError(TxException exception) {
                        ToastUtils2.showShort(exception.getDetailMessage());
                    }

                    @Override
                    public void onSuccess(HttpResultNew<SessionResult> response) {
                        if (response.getCode() == 0) {
                            // Passes phone, so the value saved under "user_name" is the phone
                            // number.
                            saveSession(phone, response);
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
        // All offsets are RELATIVE_TO_SELF, so with toYDelta 0.5 the view starts half its own
        // height below its place and slides back to 0 over 600 ms.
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
        // Keeps the inflated binding in the field that every other method reads.
        binding = ActivityRegisterBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void initClick() {
        super.initClick();
        binding.tvResend.setOnClickListener(v -> sendVerifyCode());
        binding.tvActivityDone.setOnClickListener(v -> attemptRegister());
        binding.ivClose.setOnClickListener(v -> finish());
    }

    @Override
    public void initData() {
        // Fills the fields only when the phone is non-empty and well formed and the code is
        // non-empty; a phone without a code fills nothing.
        String phone = getIntent().getStringExtra("phone");
        String code = getIntent().getStringExtra("code");
        if (!TextUtils.isEmpty(phone) && StringUtils.isPhoneNumber(phone) && !TextUtils.isEmpty(code)) {
            binding.etPhone.setText(phone);
            binding.editCode.setText(code);
        }
    }

    @Override
    public void initView() {
        binding.tvResend.setOnTimerCountDownListener(this);
        // Posting puts the animation on the view's message queue, so it runs after the current
        // setup pass instead of during it.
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
        // Stops further code requests while the countdown runs; onFinished turns clicks back on.
        binding.tvResend.setClickable(false);
    }

    @Override
    public void onTick2(int millisUntilFinished) {

    }

    @Override
    protected void onDestroy() {
        // The countdown is cancelled before destruction so it stops calling back into this
        // activity.
        binding.tvResend.cancelCountDown();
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
