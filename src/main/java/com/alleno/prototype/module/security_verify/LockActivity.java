/*
 * Shows a pattern-lock screen that either unlocks the app with the stored gesture password or sets
 * a new one, and offers fingerprint identification as a second way to unlock. The mode comes from
 * two intent extras read in setTitleName, while initData loads the stored pattern and installs one
 * PatternLockViewListener whose onComplete handles each drawing. Fingerprint attempts run through
 * showFingerprintDialog, which a Handler re-queues one second later after failures, on resume and
 * from the retry link. A correct unlock sets RESULT_OK, clears CustomApplication.isShowLock and
 * finishes, while five wrong patterns or the forget button clear the stored password and log out.
 */
package com.alleno.prototype.module.security_verify;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import rx.functions.Action1;

import com.andrognito.patternlockview.PatternLockView;
import com.alleno.prototype.CustomApplication;
import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseTitleActivity;
import com.alleno.prototype.databinding.SecurityVerificationCodeBinding;
import com.alleno.prototype.rxbus.model.EventAction;
import com.alleno.txutils.util.ShareDataUtils;
import com.alleno.txutils.util.ToastUtils2;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;

import java.util.List;

import app.account.AccountApi;
import app.account.UserHelper;

import org.greenrobot.eventbus.EventBus;

import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

import app.log.AppLog;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import com.andrognito.patternlockview.utils.PatternLockUtils;

import app.bus.RxBus;

import androidx.viewbinding.ViewBinding;

public class LockActivity extends BaseTitleActivity {

    /**
     * Created once in initData and removed in onDestroy; onComplete inside it handles every
     * drawing.
     */
    private PatternLockViewListener patternListener;
    /**
     * Built on the first showFingerprintDialog call and reused by each later FingerprintIdentify
     * instance.
     */
    private BaseFingerprint.IdentifyListener fingerprintListener;
    /**
     * True when launched to set or change the pattern, false for unlock mode; both flags are read
     * from the intent in setTitleName.
     */
    private boolean isSetting;
    /**
     * When true, the back arrow shows, back press leaves the result unset, and resume asks for the
     * original pattern.
     */
    private boolean isSettingCancel;
    private String tipsDefault = "至少连接4个点";
    private String tipsRelease = "完成后松手";
    private String tipsMinDots = "至少连接4个点，请重试";
    private String tipsMismatch = "与上次绘制不一致，请重试";
    private String tipsNewPassword = "您的新手势密码：";
    private String tipsWrongPattern = "手势密码错误，请重试";
    private String tipsRedraw = "再次绘制图案进行确认";
    private String titleDraw = "绘制手势密码";
    private String tipsDrawPattern = "绘制您的图案";
    private String tipsOriginalPattern = "请绘制您的原手势密码";
    /**
     * First accepted drawing in set mode, as a PatternLockUtils string; it stays empty until a
     * drawing of at least 4 dots, and the redraw link resets it.
     */
    private String firstPattern = "";
    /**
     * Stored gesture password, loaded in initData; empty means none has been set.
     */
    private String savedPattern = "";
    private String targetUrl = "";
    /**
     * Wrong unlock drawings left, lowered by each mismatch and clamped at 0; starting from 5, the
     * fifth wrong drawing logs out.
     */
    private volatile int patternRetries = 5;
    /**
     * Last retry count reported by onNotMatch; onFailed falls back to the pattern when it is 1 or
     * less.
     */
    private volatile int fingerRetries = 5;
    private SecurityVerificationCodeBinding binding;
    private FingerprintIdentify fingerprintIdentifier;
    /**
     * Set by onFailed; once true, each onResume queues another fingerprint attempt.
     */
    boolean fingerFailed = false;

    @Override
    protected ViewBinding getViewByBinding() {
        binding = SecurityVerificationCodeBinding.inflate(getLayoutInflater());
        return binding;
    }

    public static void start(Context context, boolean isSetting, boolean isLoginSettingCancel) {
        Intent intent = new Intent(context, LockActivity.class);
        intent.putExtra("is_setting", isSetting);
        intent.putExtra("is_setting_cancel", isLoginSettingCancel);
        context.startActivity(intent);
    }

    /**
     * Automatic retries left after onFailed, reset to 2 on each resume: the first failure drops it
     * to 1 and retries, the second drops it to 0 and only shows a toast.
     */
    private int fingerAttempts = 2;

    /**
     * Clears the stored pattern before logging out, then broadcasts the string "logout" on
     * EventBus.
     */
    private void logout() {
        UserHelper.setLockPassword(this, "");
        AccountApi.logout2(this);
        EventBus.getDefault().post("logout");
    }

    /**
     * Marks success with the launch intent but does not finish; each caller calls finish
     * afterwards.
     */
    private void finishWithResult() {
        setResult(RESULT_OK, getIntent());
    }

    @Override
    protected void initClick() {
        super.initClick();
        // Lets the user re-run identification by hand, through the same one-second delay.
        binding.tvRetryFinger.setOnClickListener(v -> {
            retryFingerprintDelayed();
        });

        // Stops the running identification as well as hiding the dialog.
        binding.tvCustomDialogCancel.setOnClickListener(view -> {
            if (fingerprintIdentifier != null) {
                fingerprintIdentifier.cancelIdentify();
            }
            binding.vFingerDialog.setVisibility(View.GONE);

        });
    }

    /**
     * Starts a fresh FingerprintIdentify on each call and shows the dialog only if the device
     * reports fingerprint as enabled.
     */
    public void showFingerprintDialog() {
        if (binding.vFingerDialog == null) {
            return;
        }


        fingerprintIdentifier = new FingerprintIdentify(this);
        if (fingerprintListener == null) {
            fingerprintListener = new BaseFingerprint.IdentifyListener() {
                @Override
                public void onFailed(boolean isDeviceLocked) {
                    AppLog.log("finger-onFailed" + isDeviceLocked);
                    // Remembered so that onResume tries again after the user comes back.
                    fingerFailed = true;
                    // Ends the current attempt; any retry builds a new identifier.
                    if (fingerprintIdentifier != null) {
                        binding.vFingerDialog.setVisibility(View.GONE);
                        fingerprintIdentifier.cancelIdentify();
                    }
                    // With one or fewer retries reported, fingerprint is given up and the pattern
                    // remains; otherwise one automatic retry is spent.
                    if (fingerRetries <= 1) {
                        ToastUtils2.showShort("指纹验证失败，请使用手势验证");
                        binding.vFingerDialog.setVisibility(View.GONE);
                    } else {
                        // 判断 fingerAttempts 是否为0
                        fingerAttempts--;
                        if (fingerAttempts <= 0) {
                            ToastUtils2.showShort("指纹暂不可用，请使用手势验证");
                        } else {
                            retryFingerprintDelayed();
                        }
                    }
                }

                @Override
                public void onSucceed() {
                    // Ends the screen the same way a correct pattern does.
                    finishWithResult();
                    AppLog.log("finger-onSucceed");
                    CustomApplication.isShowLock = false;
                    if (LockActivity.this != null) {
                        LockActivity.this.finish();
                    }

                    if (fingerprintIdentifier != null) {
                        fingerprintIdentifier.cancelIdentify();
                    }
                }

                @Override
                public void onStartFailedByDeviceLocked() {
                    AppLog.log("finger-onStartFailedByDeviceLocked");
                    ToastUtils2.showLong(
                            "指纹验证多次失败已禁用，请稍后再试。为了您的安全，请使用手势验证"
                    );
                    binding.vFingerDialog.setVisibility(View.GONE);
                }

                @Override
                public void onNotMatch(int retry) {
                    AppLog.log("finger-onNotMatch" + retry);
                    // Kept so onFailed can tell whether the retries ran out.
                    fingerRetries = retry;
                    ToastUtils2.showShort(getString(R.string.finger_print_not_match, retry));

                    if (fingerRetries <= 0) {
                        ToastUtils2.showShort("指纹验证失败，请使用手势验证");
                        binding.vFingerDialog.setVisibility(View.GONE);
                    }

                }
            };
        }
        // Identification starts before the availability check, so the dialog visibility reflects
        // the state after starting.
        fingerprintIdentifier.setSupportAndroidL(true);
        fingerprintIdentifier.init();
        fingerprintIdentifier.startIdentify(3, fingerprintListener);
        boolean isFingerprintAvailable = fingerprintIdentifier.isFingerprintEnable();
        if (isFingerprintAvailable) {
            binding.vFingerDialog.setVisibility(View.VISIBLE);
        } else {
            binding.vFingerDialog.setVisibility(View.GONE);
        }

    }

    /** Holds the queued rebuilds, so that onDestroy can drop those not yet run. */
    private final Handler handler = new Handler();

    /**
     * Each call queues one rebuild of the fingerprint dialog one second later, on the main looper.
     */
    public void retryFingerprintDelayed() {
        handler.postDelayed(this::retryFingerprint, 1000);
    }

    private void retryFingerprint() {
        showFingerprintDialog();
    }

    @Override
    public void initData() {
        binding.tvCustomDialogTitle.setText("\"" + getString(R.string.app_name) + "\" 的触控ID");
        // Any screen can close this one by posting an EventAction with id EventFinishStatement on
        // RxBus.
        addSubscription(RxBus.getInstance().toObservable(EventAction.class).subscribe(new Action1<EventAction>() {
            @Override
            public void call(EventAction eventMessage) {
                if (TextUtils.equals("EventFinishStatement", eventMessage.id)) {
                    if (LockActivity.this != null) {
                        LockActivity.this.finish();
                    }
                }
            }
        }));
        // Read once here; the change flow relaunches the activity, so a cleared value is read
        // again there.
        savedPattern = UserHelper.getLockPassword(this);
        // Discards the first drawing, so the next one is taken as a new first pattern.
        binding.tvPainAgain.setOnClickListener(v -> {
            binding.patternLockView.clearPattern();
            binding.tvTips.setText(tipsDefault);
            binding.llShow.setVisibility(View.GONE);
            firstPattern = "";
        });
        // Enabled when the confirming drawing matches; it records the current time under
        // app_time_record, stores firstPattern as the password and finishes.
        binding.tvCommit.setOnClickListener(v -> {
            ShareDataUtils.putValueWithContext(LockActivity.this, "app_time_record", System.currentTimeMillis());
            CustomApplication.isShowLock = false;
            UserHelper.setLockPassword(LockActivity.this, firstPattern);
            finish();
        });
        // The forget-gesture button appears only when a pattern is stored.
        tvRight.setVisibility(TextUtils.isEmpty(savedPattern) ? View.GONE : View.VISIBLE);

        if (patternListener == null) {
            patternListener = new PatternLockViewListener() {
                @Override
                public void onProgress(List<PatternLockView.Dot> progressPattern) {
                    new StringBuilder().append("Pattern progress: ")
                            .append(PatternLockUtils.patternToString(binding.patternLockView, progressPattern));
                }

                @Override
                public void onCleared() {

                }

                @Override
                public synchronized void onComplete(List<PatternLockView.Dot> pattern) {

                    new StringBuilder().append("Pattern complete: ")
                            .append(PatternLockUtils.patternToString(binding.patternLockView, pattern));
                    if (isSetting) {
                        // 如果已经设置过手势密码
                        if (!TextUtils.isEmpty(savedPattern)) {
                            // 但是绘制的不一致
                            if (!savedPattern.equals(PatternLockUtils.patternToString(binding.patternLockView, pattern))) {
                                // Changing a pattern first requires the old one; a wrong drawing
                                // here only shows an error and does not lower patternRetries.
                                showPatternError();
                                binding.tvTips.setText(tipsWrongPattern);
                            } else {
                                // 如果一致则清除原手势密码并重新设置
                                UserHelper.setLockPassword(LockActivity.this, "");
                                if (LockActivity.this != null) {
                                    LockActivity.this.finish();
                                }
                                // Relaunches in set mode without cancel; the new instance finds
                                // the stored value empty and takes the first-time branch.
                                LockActivity.start(LockActivity.this, true, false);
                            }
                        } else //第一次设置手势密码
                        {
                            if (TextUtils.isEmpty(firstPattern)) {
                                // Fewer than 4 dots is refused; the error pattern stays for one
                                // second, then clears.
                                if (pattern.size() < 4) {
                                    binding.tvTips.setText(tipsMinDots);
                                    // 显示错误图案
                                    showPatternError();
                                    binding.tvTips.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // 延迟后清除图案
                                            binding.patternLockView.clearPattern();
                                        }
                                    }, 1000); // 延迟时间为1000毫秒，即1秒钟

                                } else {
                                    // Saves the first drawing and asks for confirmation, keeping
                                    // commit disabled and gray until a match.
                                    firstPattern = PatternLockUtils.patternToString(binding.patternLockView, pattern);
                                    binding.llShow.setVisibility(View.VISIBLE);
                                    binding.tvCommit.setEnabled(false);
                                    binding.tvCommit.setTextColor(getResources().getColor(R.color.group_list_gray));
                                    binding.tvTips.setText(tipsRedraw);
                                    binding.patternLockView.clearPattern();
                                }
                            } else {
                                // Drawings are compared as encoded strings, so the same dots in
                                // the same order are needed.
                                if (!firstPattern.equals(PatternLockUtils.patternToString(binding.patternLockView, pattern))) {
                                    showPatternError();
                                    binding.tvTips.setText(tipsMismatch);

                                } else {
                                    // A match only enables commit; the pattern is stored when
                                    // commit is tapped.
                                    binding.tvTips.setText(tipsNewPassword);
                                    binding.tvCommit.setEnabled(true);
                                    binding.tvCommit.setTextColor(getResources().getColor(R.color.colorPrimary));
                                }
                            }
                        }
                    } else {
                        // In unlock mode only a non-empty stored pattern that differs counts as
                        // wrong; with nothing stored, any drawing takes the success branch.
                        if (!TextUtils.isEmpty(savedPattern) && !savedPattern.equals(PatternLockUtils.patternToString(binding.patternLockView, pattern))) {
                            patternRetries--;
                            // Clamping keeps the count from going below 0 on further wrong
                            // drawings.
                            patternRetries = patternRetries > 0 ? patternRetries : 0;
                            // At 0 the stored pattern is cleared and the user is logged out, while
                            // the tip still shows the count of 0.
                            if (patternRetries == 0) {
                                logout();
                            }
                            String str = getString(R.string.finger_not_match, patternRetries);

                            binding.tvTips.setText(str);
                            showPatternError();

                        } else {
                            //如果手势密码校验成功
                            binding.patternLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
                            // Same success path as the fingerprint onSucceed.
                            finishWithResult();
                            AppLog.log("更新时间防止登录成功设置手势之后，防止弹出指纹手势验证界面");
                            CustomApplication.isShowLock = false;
                            if (LockActivity.this != null) {
                                LockActivity.this.finish();
                            }
                        }
                    }
                }


                @Override
                public void onStarted() {
                    // Shown as soon as a drawing begins, replacing any error tip.
                    binding.tvTips.setText(tipsRelease);
                }
            };
        }

        // add pattern lock listener
        binding.patternLockView.addPatternLockListener(patternListener);

        // Fingerprint is offered on its own only when unlocking with a stored pattern, one second
        // after setup.
        if (!TextUtils.isEmpty(savedPattern) && !isSetting) {
            retryFingerprintDelayed();
        }
    }

    @Override
    public void initView() {
        // isSettingCancel is filled in setTitleName, so the arrow follows the launch flag only if
        // that ran first.
        if (isSettingCancel) {
            ivLeft.setVisibility(View.VISIBLE);
        } else {
            ivLeft.setVisibility(View.GONE);
        }
        tvRight.setText("忘记手势");
        // Forgetting the gesture clears it and logs out instead of offering a reset.
        tvRight.setOnClickListener(v -> {
            logout();
        });

        binding.ivIconFingerPrint.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary));
    }

    @Override
    public void onBackPressed() {
        // A screen that cannot be cancelled reports RESULT_CANCELED before the default back
        // handling.
        if (!isSettingCancel) {
            setResult(RESULT_CANCELED, getIntent());
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent window background lets whatever lies behind the activity show through.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onDestroy() {
        // Detaches the listener and cancels identification so no callback reaches a destroyed
        // screen.
        binding.patternLockView.removePatternLockListener(patternListener);
        handler.removeCallbacksAndMessages(null);
        if (fingerprintIdentifier != null)
            fingerprintIdentifier.cancelIdentify();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppLog.log("lockActivity", "onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen restores two automatic fingerprint retries.
        fingerAttempts = 2;
        if (fingerFailed) {
            retryFingerprintDelayed();
        }

        // In set mode, or with nothing stored, fingerprint does not apply, so its dialog is
        // hidden.
        if (!TextUtils.isEmpty(savedPattern) && !isSetting) {
            binding.tvTips.setText(tipsDrawPattern);
        } else {
            if (isSettingCancel) {
                binding.tvTips.setText(tipsOriginalPattern);
            }
            binding.vFingerDialog.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppLog.log("lockActivity", "onStart");
    }

    @Override
    protected void setTitleName(TextView tvTitleContent) {
        // Mode flags are read from the extras written by start(Context, boolean, boolean); missing
        // extras mean false.
        isSetting = getIntent().getBooleanExtra("is_setting", false);
        isSettingCancel = getIntent().getBooleanExtra("is_setting_cancel", false);
        tvTitleContent.setText(titleDraw);
        targetUrl = getIntent().getStringExtra("target_url");
    }

    /**
     * Launches without extras, so both flags default to false and the screen runs in unlock mode.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LockActivity.class);
        context.startActivity(intent);
    }

    /**
     * Only switches the view to WRONG display; callers clear or redraw it themselves.
     */
    public void showPatternError() {

        if (binding.patternLockView == null) {
            return;
        }
        binding.patternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
    }
}
