/*
 * Screen that texts a code to the signed-in user's phone and then checks the entered code in one
 * of two ways. In reset-password mode it signs in with the code; otherwise it submits the code as
 * a contact update. On success it then opens a target screen, posts a bus event, or registers the
 * device. initView reads the intent extras and masks the phone number. initData triggers the first
 * send, and the resend view's countdown callbacks switch its clickability off and back on.
 */
package com.alleno.prototype.module.security_verify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alleno.prototype.common.base.BaseTitleActivity;
import com.alleno.prototype.databinding.ActivityVerifycodeBinding;
import com.alleno.prototype.module.login.ResetNewPwdActivity;
import com.alleno.prototype.module.personal.model.User;
import com.alleno.prototype.module.setting.activity.DeviceBindActivity;
import com.alleno.prototype.network.callback.MyResponseCallback;
import com.alleno.prototype.rxbus.model.EventAction;
import com.alleno.prototype.widget.TimeCountDown;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.SessionResult;
import com.alleno.txutils.util.ActivityStack;
import com.alleno.txutils.util.ToastUtils2;

import app.account.AccountApi;
import androidx.viewbinding.ViewBinding;
import app.bus.RxBus;
import app.session.UserSession;

public class VerifyCodeActivity extends BaseTitleActivity implements TimeCountDown.OnTimerCountDownListener {
    private ActivityVerifycodeBinding binding;

    /**
     * Filled in initView from the session user, so it is null until initView has run.
     */
    private String phone;
    private boolean resetPwdMode;//重置密码还是更改手机
    /**
     * Comes from the optional "target_class" extra and may be null. Its simple name picks what
     * happens after a successful check.
     */
    private Class<?> targetClass;


    /**
     * The "resetPwdMode" extra is put after the bundle's extras, so it overrides any key of that
     * name inside the bundle.
     */
    public static void start(Context context, Bundle bundle, boolean resetPwd) {
        Intent intent = new Intent(context, VerifyCodeActivity.class);
        intent.putExtras(bundle);
        intent.putExtra("resetPwdMode", resetPwd);
        context.startActivity(intent);
    }

    /**
     * The resend countdown starts only when the server code is 0. Any other code is routed to
     * onError, which shows the detail message as a toast.
     */
    private void sendCode() {
        AccountApi.requestSmsCode(phone, new MyResponseCallback<HttpResultNew>(this) {
            @Override
            public void onError(TxException e) {
                ToastUtils2.showShort(e.getDetailMessage());
            }

            @Override
            public void onSuccess(HttpResultNew hrs) {
                if (hrs.getCode() == 0) {
                    if (binding.tvResend != null)
                        binding.tvResend.startCountDown();
                } else
                    onError(new TxException(hrs));
            }
        });
    }

    private void parseIntent() {
        Intent intent = getIntent();
        // Defaults to true, so a caller that omits the flag gets reset-password mode.
        resetPwdMode = intent.getBooleanExtra("resetPwdMode", true);
        // Returns null when the extra is absent; every later use checks for null first.
        targetClass = (Class<?>) intent.getSerializableExtra("target_class");
    }

    /**
     * Called only after a successful contact update when the target is LoginActivity. Success is
     * reported to other screens through the RxBus event rather than by navigation.
     */
    private void submitBindDevice() {
        AccountApi.registerDevice(this, new MyResponseCallback<HttpResultNew>() {
            @Override
            public void onError(TxException e) {
                ToastUtils2.showShort(e.getDetailMessage());
            }

            @Override
            public void onSuccess(HttpResultNew result) {
                // 30009 is treated as success as well
                if (result.getCode() == 0 || result.getCode() == 30009) {
                    RxBus mRxBus = RxBus.getDefault();
                    mRxBus.post(new EventAction("EventBindDeviceSuccess"));
                } else {
                    // Unlike the other callbacks, this builds the exception from the message text
                    // instead of the whole result.
                    onError(new TxException(result.getMessage()));
                }
            }
        });
    }

    @Override
    protected ViewBinding getViewByBinding() {
        // Every later use of binding in this class depends on this assignment having happened
        // first.
        binding = ActivityVerifycodeBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void initClick() {
        super.initClick();
        binding.tvResend.setOnClickListener(v -> sendCode());
        // The only local check is that the field is non-empty. For example, "1" is sent to the
        // server as is, while an empty field just shows the format toast.
        binding.tvActivityNext.setOnClickListener(v -> {
            if (binding.editCode.getText().length() > 0) {
                if (resetPwdMode) {
                    AccountApi.signIn(this, "doctor", phone, binding.editCode.getText().toString(), new MyResponseCallback<HttpResultNew<SessionResult>>(this) {
                        @Override
                        public void onError(TxException e) {
                            ToastUtils2.showShort(e.getDetailMessage());
                        }

                        @Override
                        public void onSuccess(HttpResultNew<SessionResult> hrs) {
                            if (hrs.getCode() == 0) {
                                // The comparison is by simple name, so any class named
                                // LoginActivity posts the verify event instead of being started.
                                if ((targetClass != null) && (targetClass.getSimpleName().equals("LoginActivity"))) {
                                    RxBus mRxBus = RxBus.getDefault();
                                    mRxBus.post(new EventAction("EventBindDeviceVerify"));
                                } else {
                                    // A null target falls back to ResetNewPwdActivity.
                                    startAnimActivity(new Intent(VerifyCodeActivity.this, targetClass == null ? ResetNewPwdActivity.class : targetClass));
                                }
                                if (VerifyCodeActivity.this != null) {
                                    finish();
                                }
                            } else {
                                onError(new TxException(hrs));
                            }
                        }
                    });

                } else {
                    AccountApi.updateContact(this, phone, binding.editCode.getText().toString(), new MyResponseCallback<HttpResultNew>(this) {
                        @Override
                        public void onError(TxException e) {
                            ToastUtils2.showShort(e.getDetailMessage());
                        }

                        @Override
                        public void onSuccess(HttpResultNew hrs) {
                            if (hrs.getCode() == 0) {
                                if ((targetClass != null) && (targetClass.getSimpleName().equals("LoginActivity"))) {
                                    // Instances of DeviceBindActivity are finished before the
                                    // device registration request is sent.
                                    ActivityStack.getInstance().finishBySimpleName(DeviceBindActivity.class);
                                    submitBindDevice();
                                } else if ((targetClass != null) && (targetClass.getSimpleName().equals("DeviceBindActivity"))) {
                                    RxBus mRxBus = RxBus.getDefault();
                                    mRxBus.post(new EventAction("EventBindDeviceVerify"));
                                } else {
                                    startAnimActivity(new Intent(VerifyCodeActivity.this, targetClass == null ? ResetNewPwdActivity.class : targetClass));
                                }
                                // finish is called right after submitBindDevice starts its
                                // request, so that request's callback runs after this screen has
                                // begun closing.
                                finish();
                            } else {
                                onError(new TxException(hrs));

                            }
                        }
                    });

                }
            } else {
                toast("验证码格式不正确");
            }
        });
    }

    @Override
    public void initData() {
        // Simulating a click runs sendCode, so a code is requested as soon as the screen opens.
        binding.tvResend.performClick();
    }

    @Override
    public void initView() {
        parseIntent();
        binding.tvResend.setOnTimerCountDownListener(this);
        phone = UserSession.getUserAs(User.class).getPhone();
        // replace(3, 7) masks the fourth to seventh characters; for example, 12345678901 becomes
        // 123****8901. A number shorter than 3 characters makes StringBuilder.replace throw.
        StringBuilder replaceTel = new StringBuilder(phone);
        replaceTel.replace(3, 7, "****");
        binding.tvPhone.setText(replaceTel.toString());
    }

    @Override
    public void onStarted() {
        // Blocks resending while the countdown runs; onFinished enables it again.
        binding.tvResend.setClickable(false);
    }

    @Override
    protected void onDestroy() {
        // Stops the running countdown before the activity is torn down, so it no longer calls back
        // into this screen.
        binding.tvResend.cancelCountDown();
        super.onDestroy();
    }

    @Override
    public void onStartFailed() {
    }

    @Override
    public void onTick2(int min) {
    }

    @Override
    public void onFinished() {
        binding.tvResend.setClickable(true);
    }

    @Override
    protected void setTitleName(TextView tv) {
        tv.setText("填写验证码");
    }

}
