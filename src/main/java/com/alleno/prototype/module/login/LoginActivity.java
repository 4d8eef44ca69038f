/*
 * Signs a doctor in through one of two forms on the same screen, chosen by smsMode: a work id or
 * phone with a password, or a phone with an SMS code that sendVerifyCode requests. Both forms
 * share one callback, which on code 0 with data stores the session through saveSession and then
 * calls goHome, which finishes this screen. Events from the registration and password screens fill
 * the fields and may sign in at once. RxBus events from device binding open home directly.
 */
package com.alleno.prototype.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alleno.prototype.common.base.BaseActivity;
import com.alleno.prototype.databinding.ActivityLoginBinding;
import com.alleno.prototype.module.main.activity.HomeActivity;
import com.alleno.prototype.network.callback.MyResponseCallback;
import com.alleno.prototype.rxbus.model.EventAction;
import com.alleno.prototype.widget.TimeCountDown;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.SessionResult;
import com.alleno.txutils.util.DeviceInfo2;
import com.alleno.txutils.util.ShareDataUtils;
import com.alleno.txutils.util.ToastUtils2;
import com.alleno.prototype.module.session.tools.IMTools;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.account.AccountApi;
import app.bus.RxBus;
import app.helper.StringUtils;
import app.session.UserSession;
import app.widget.CheckableItem;

/**
 * 登录界面: account + password, or phone + SMS code. A session is stored, the IM account signs in,
 * and the home screen opens as the splash screen opens it.
 */
public class LoginActivity extends BaseActivity implements TimeCountDown.OnTimerCountDownListener {

    /**
     * Set in getViewByBinding, and every listener and callback below reaches the views through it.
     */
    private ActivityLoginBinding binding;
    /**
     * When false, the form takes an account and password; when true, a phone and an SMS code. Only
     * showLoginWay changes this value, and attemptLogin reads it to choose the fields and the API
     * call.
     */
    private boolean smsMode;

    @Override
    protected void beforeOnCreate(@Nullable Bundle savedInstanceState) {
        super.beforeOnCreate(savedInstanceState);
        // Register, ResetNewPwd and ModifyPasswd hand the new account and password back here.
        setEventBusEnabled();
    }

    @Override
    protected ViewBinding getViewByBinding() {
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void initView() {
        binding.tvResend.setOnTimerCountDownListener(this);
        // Fills in the account that saveSession stored under "user_name", so the last successful
        // account shows again; the field is empty on the first run.
        binding.editAccount.setText(ShareDataUtils.getValueWithContext(this, "user_name", ""));
        // Starts in password mode, which also sets the labels and hint that showLoginWay keeps in
        // step with smsMode.
        showLoginWay(false);
    }

    @Override
    protected void initClick() {
        super.initClick();
        binding.tvSwitchLoginWay.setOnClickListener(v -> showLoginWay(!smsMode));
        binding.tvResend.setOnClickListener(v -> sendVerifyCode());
        binding.tvActivityNext.setOnClickListener(v -> attemptLogin());
        binding.tvForgetPasswd.setOnClickListener(v -> startAnimActivity(
                new Intent(this, ResetPwdActivity.class).putExtra("phone", binding.editAccount.getText().toString())));
        binding.tvRegister.setOnClickListener(v -> startAnimActivity(RegisterActivity.class));
        binding.tvGoRegister.setOnClickListener(v -> startAnimActivity(RegisterActivity.class));
    }

    @Override
    public void initData() {
        // Device binding and its SMS check (DeviceBindActivity, VerifyCodeActivity) end with one of
        // these events; the session they used is already stored, so home opens.
        addSubscription(RxBus.getInstance().toObservable(EventAction.class).subscribe(action -> {
            if (TextUtils.equals("EventBindDeviceSuccess", action.id) || TextUtils.equals("EventBindDeviceVerify", action.id)) {
                goHome();
            }
        }));
    }

    private void showLoginWay(boolean sms) {
        smsMode = sms;
        binding.llLoginPwd.setVisibility(sms ? View.GONE : View.VISIBLE);
        binding.llLoginSms.setVisibility(sms ? View.VISIBLE : View.GONE);
        binding.tvCurrentLoginWay.setText(sms ? "手机验证码登录" : "账号密码登录");
        binding.tvSwitchLoginWay.setText(sms ? "账号密码登录" : "手机验证码登录");
        binding.editAccount.setHint(sms ? "请输入手机号" : "请输入工号/手机号");
    }

    private void sendVerifyCode() {
        String phone = binding.editAccount.getText().toString();
        // An invalid number sends no request, and the countdown starts only later, after a
        // successful reply.
        if (!StringUtils.isPhoneNumber(phone)) {
            ToastUtils2.showShort("请输入正确的手机号");
            return;
        }
        AccountApi.requestSmsCode(phone, new MyResponseCallback<HttpResultNew>(this) {
            @Override
            public void onError(TxException e) {
                ToastUtils2.showShort(e.getDetailMessage());
            }

            @Override
            public void onSuccess(HttpResultNew response) {
                // Code 0 means success; any other code is turned into a TxException and passed to
                // onError, so the server's message shows as a toast and the resend button stays
                // usable.
                if (response.getCode() == 0) {
                    binding.tvResend.startCountDown();
                } else {
                    onError(new TxException(response));
                }
            }
        });
    }

    private void attemptLogin() {
        // The account is trimmed, while the code and password below are used exactly as typed.
        String account = binding.editAccount.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtils2.showShort(smsMode ? "请输入手机号" : "请输入账号");
            return;
        }
        // One callback serves both modes, and it captures account, so the stored user name is the
        // trimmed text checked above.
        MyResponseCallback<HttpResultNew<SessionResult>> callback = new MyResponseCallback<HttpResultNew<SessionResult>>(this) {
            @Override
            public void onError(TxException e) {
                ToastUtils2.showShort(e.getDetailMessage());
            }

            @Override
            public void onSuccess(HttpResultNew<SessionResult> result) {
                // Success needs both a zero code and non-null data, so a zero code with null data
                // still ends in onError.
                if (result.getCode() == 0 && result.getData() != null) {
                    saveSession(account, result.getData());
                    goHome();
                } else {
                    onError(new TxException(result));
                }
            }
        };
        if (smsMode) {
            String code = binding.editCode.getText().toString();
            if (TextUtils.isEmpty(code)) {
                ToastUtils2.showShort("请输入验证码");
                return;
            }
            AccountApi.signIn(this, "doctor", account, code, callback);
        } else {
            String password = binding.editPwd.getText().toString();
            if (TextUtils.isEmpty(password)) {
                ToastUtils2.showShort("请输入密码");
                return;
            }
            // Password login also sends the device id from DeviceInfo2, along with the fixed
            // values "doctor" and "password".
            addCall(AccountApi.loginWithPassword("doctor", "password", account, password, DeviceInfo2.getDeviceId(this), callback));
        }
    }

    /**
     * Stores the tokens, expiry, IM credentials and user before marking the session as logged in;
     * connectNIM is called last, once the IM account and token are stored.
     */
    private void saveSession(String account, SessionResult session) {
        UserSession userSession = UserSession.getInstance();
        userSession.setAccessToken(this, session.getAccess_token());
        userSession.setRefreshToken(this, session.getRefresh_token());
        userSession.saveTokenExpiry(this, session.getExpires_in());
        userSession.setNimAccount(this, session.getIm_accid());
        userSession.setNimToken(this, session.getIm_token());
        UserSession.saveUser(session.getUser());
        userSession.setLoggedIn(this, true);
        ShareDataUtils.putValueWithContext(this, "user_name", account);
        IMTools.connectNIM(this, false);
    }

    private void goHome() {
        // finish() removes the login screen, so pressing Back from home does not return to it.
        HomeActivity.start(this, false, true);
        finish();
    }

    /**
     * A new account (Register) or a new password (ResetNewPwd, ModifyPasswd) is filled in; a checked
     * item also signs in with it at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckableItem(CheckableItem item) {
        // An empty key keeps the account that is already in the field.
        if (!TextUtils.isEmpty(item.key)) {
            binding.editAccount.setText(item.key);
        }
        // Password mode is forced because the item's label is written into the password field.
        showLoginWay(false);
        binding.editPwd.setText(item.label);
        if (item.isChecked()) {
            // attemptLogin reads the fields that were just set, so it has to run after them.
            attemptLogin();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so that it no longer calls back into this activity's views after it
        // is destroyed.
        binding.tvResend.cancelCountDown();
        super.onDestroy();
    }

    @Override
    public void onStarted() {
        // The button is disabled while the countdown runs, so no new code can be requested until
        // onFinished enables it again.
        binding.tvResend.setClickable(false);
    }

    /**
     * Tick updates and failed starts need no handling here.
     */
    @Override
    public void onTick2(int millisUntilFinished) {
    }

    @Override
    public void onFinished() {
        binding.tvResend.setClickable(true);
    }

    @Override
    public void onStartFailed() {
    }
}
