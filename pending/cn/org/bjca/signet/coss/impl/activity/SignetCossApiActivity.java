/*
 * Runs one COSS request per launch. onCreate reads the request code and credentials from the
 * intent extras. It asks for camera permission when the request needs a QR scan, then checks the
 * network. When the stored privacy_mode is "0", codes 1 to 3 also need the user to accept a
 * privacy dialog. startFlow then hands off to a task or an input screen, and tasks call back into
 * the public show and finish methods. Every finish method dismisses the loading dialog, finishes
 * the activity and passes a result to CossApiCore.resultCallBack.
 */
package cn.org.bjca.signet.coss.impl.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.org.bjca.signet.component.qr.activity.SignetQrApi;
import cn.org.bjca.signet.component.qr.bean.QrResultBean;
import cn.org.bjca.signet.component.qr.callback.QrBaseCallBack;
import cn.org.bjca.signet.component.seal.activity.SignetSealApi;
import cn.org.bjca.signet.coss.R;
import cn.org.bjca.signet.coss.bean.CossResultBase;
import cn.org.bjca.signet.coss.impl.CossApiCore;
import cn.org.bjca.signet.coss.impl.callback.CossNetworkListener;
import cn.org.bjca.signet.coss.impl.task.ModifyCertPinTask;
import cn.org.bjca.signet.coss.impl.task.CertDownloadTask;
import cn.org.bjca.signet.coss.impl.task.CertImportTask;
import cn.org.bjca.signet.coss.impl.task.CertQueryTask;
import cn.org.bjca.signet.coss.impl.task.CertRevokeTask;
import cn.org.bjca.signet.coss.impl.task.CertIssueTask;
import cn.org.bjca.signet.coss.impl.task.CertUpdateTask;
import cn.org.bjca.signet.coss.impl.task.ModifyPinTask;
import cn.org.bjca.signet.coss.impl.task.IdentityVerifyTask;
import cn.org.bjca.signet.coss.impl.task.CertStatusTask;
import cn.org.bjca.signet.coss.impl.task.CertSignTask;
import cn.org.bjca.signet.coss.impl.task.JobConfirmTask;
import cn.org.bjca.signet.coss.impl.widget.LoadingDialog;
import cn.org.bjca.signet.coss.impl.utils.CommonUtils;
import cn.org.bjca.signet.coss.impl.utils.ConfigPrefs;
import cn.org.bjca.signet.coss.impl.utils.DialogUtils;
import cn.org.bjca.signet.coss.impl.utils.EnvironmentUtils;
import cn.org.bjca.signet.coss.impl.utils.NetworkUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class SignetCossApiActivity extends Activity {

    /**
     * Read from the "reqCode" extra. It selects the flow in startFlow, decides whether camera
     * permission and the privacy dialog apply, and routes QR and seal results to the right task.
     */
    public int reqCode;
    private LoadingDialog loadingDialog;
    private String authCode;
    /**
     * Starts as the "pin" extra, or "" when it is absent; showModifyPin can overwrite it with the
     * typed old PIN before a task gets it.
     */
    private String pin;
    private String msspId;
    private String signJobId;
    /**
     * Kept so that showActive can call submitPin on the task that started the flow. It is set by
     * startFlow case 1, by the QR path for code 3, or by showCheckInfo.
     */
    private IdentityVerifyTask identityVerifyTask;
    /**
     * Kept only for code 13, so that invokeSealFunc can deliver the seal result back to this task.
     */
    private CertSignTask certSignTask;
    /**
     * Kept only for code 7, so that invokeSealFunc can deliver the seal result back to this task;
     * codes 4 and 5 do not store their JobConfirmTask.
     */
    private JobConfirmTask jobConfirmTask;


    /**
     * Change-PIN flow for code 20. If both the old and the new PIN came in the extras, it starts
     * ModifyPinTask at once. Otherwise it shows a form, hides the input area of each passed PIN,
     * and checks only the typed ones. Example: pin "123456" is passed and newPin is absent, so
     * ll_old is hidden and the task gets "123456" plus the typed new PIN.
     */
    private void showModifyPin() {
        // Has no default, so this is null when absent; TextUtils.isEmpty treats null and "" the
        // same.
        final String newPin = getIntent().getExtras().getString("newPin");
        final boolean oldEmpty = TextUtils.isEmpty(pin);
        final boolean newEmpty = TextUtils.isEmpty(newPin);

        // 旧PIN和新PIN都已传入，直接执行修改PIN任务
        if (!oldEmpty && !newEmpty) {
            new ModifyPinTask(this, msspId, pin, newPin).start();
            return;
        }

        // The loading dialog shown by checkNetwork must go before the form takes over, since the
        // form waits on user input.
        hideLoading();
        setContentView(R.layout.bjca_coss_modifypin);

        // 隐藏已传入PIN对应的输入区域
        if (!oldEmpty)
            findViewById(R.id.ll_old).setVisibility(View.GONE);
        if (!newEmpty)
            findViewById(R.id.ll_new).setVisibility(View.GONE);

        View iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {

            @Override//返回按钮点击事件监听器
            public void onClick(View v) {
                finishWithError("0x11000001", "用户取消操作");
            }
        });

        final EditText oldPinEdit = (EditText) findViewById(R.id.et_old_pin);
        final EditText newPinEdit = (EditText) findViewById(R.id.et_new_pin);
        final EditText newPinEdit2 = (EditText) findViewById(R.id.et_new_pin2);

        View btn_submit = findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override//提交按钮点击事件监听器
            public void onClick(View v) {
                // Starts as the passed new PIN, so the task still receives it when the new-PIN
                // fields are hidden.
                String tempNewPin = newPin;

                // 1. 校验旧PIN（如果未传入）
                if (oldEmpty) {
                    // The typed value replaces the shared pin field before it is checked, so a
                    // rejected entry still overwrites pin until the next submit.
                    pin = oldPinEdit.getText().toString().trim();
                    if (!CommonUtils.isAlphanumeric(pin)) {
                        // On rejection the form stays open and nothing is started, so the user can
                        // correct the input and submit again.
                        DialogUtils.showMessage(SignetCossApiActivity.this, "请输入6-12位数字/字母证书密码", null);
                        return;
                    }
                }

                // 2. 校验新PIN（如果未传入）
                if (newEmpty) {
                    tempNewPin = newPinEdit.getText().toString().trim();
                    String newPinAgain = newPinEdit2.getText().toString().trim();

                    if (!CommonUtils.isAlphanumeric(tempNewPin) || !CommonUtils.isAlphanumeric(newPinAgain)) {
                        DialogUtils.showMessage(SignetCossApiActivity.this, "请输入6-12位数字/字母证书密码", null);
                        return;
                    }

                    // Both entries are compared after trimming and must match exactly; "abc123"
                    // against "abc124" shows the mismatch message.
                    if (!tempNewPin.equals(newPinAgain)) {
                        DialogUtils.showMessage(SignetCossApiActivity.this, "新证书密码输入不一致", null);
                        return;
                    }
                }

                new ModifyPinTask(SignetCossApiActivity.this, msspId, pin, tempNewPin).start();
            }
        });

    }

    /**
     * Scanner for codes 3, 6 and 19. On error code "0x00000000" the scanned text is used as a job
     * id: code 3 starts identity verification and keeps that task, while 6 and 19 start a
     * JobConfirmTask. Any other error code finishes with the scanner's own code and message.
     */
    private void startQrScan() {
        QrBaseCallBack callBack = new QrBaseCallBack(this) {
            @Override
            public void onQrResult(QrResultBean qrResultBean) {
                String errCode = qrResultBean.getErrCode();
                if ("0x00000000".equals(errCode)) {
                    String jobId = qrResultBean.getQrCode();
                    if (reqCode == 3) {
                        // The scanned job id takes the place that startFlow case 1 gives to
                        // authCode.
                        identityVerifyTask = new IdentityVerifyTask(SignetCossApiActivity.this, jobId, pin);
                        identityVerifyTask.start();
                    } else if (reqCode == 6 || reqCode == 19) {
                        new JobConfirmTask(SignetCossApiActivity.this, msspId, jobId, pin).start();
                    }
                } else {
                    finishWithError(errCode, qrResultBean.getErrMsg());
                }
            }
        };
        SignetQrApi.useQrFunc(callBack);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing string extras default to "", so later emptiness checks never see null; a missing
        // reqCode reads as 0, which has no case in startFlow.
        Bundle bundle = getIntent().getExtras();
        reqCode = bundle.getInt("reqCode");
        pin = bundle.getString("pin", "");
        authCode = bundle.getString("authCode", "");
        msspId = bundle.getString("msspId", "");
        signJobId = bundle.getString("signJobId", "");

        // 只检查摄像头权限
        List<String> permissions = checkPermissions();

        // If camera permission is missing, the flow resumes in onRequestPermissionsResult under
        // the same request code 4369; otherwise it goes straight to the network check.
        if (permissions.size() > 0) {
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), 4369);
        } else checkNetwork();

    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog so it is not left showing after the window is gone.
        hideLoading();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of the back key reports a cancel, so holding the key does not
        // report it again; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            finishWithError("0x11000001", "用户取消操作");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The first denied permission stops the flow. Only a camera denial sends an error result;
        // a denial of any other permission returns with no result.
        if (requestCode == 4369) {
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                int grantResult = grantResults[i];
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    if (Manifest.permission.CAMERA.equals(permission)) {
                        finishWithError("0x14200008", "摄像头权限未开启");
                    }
                    return;
                }
            }
            // 摄像头权限全部许可，进入下一步流程
            checkNetwork();
        }
    }

    /**
     * 检测与启动业务相关的权限列表，目前仅检测摄像头权限
     */
    private List<String> checkPermissions() {
        // Returns at most one entry. CAMERA is added only for the QR codes 3, 6 and 19 and only
        // when not yet granted, so for example code 8 always gets an empty list.
        List<String> permissions = new ArrayList<>();

        // 摄像头权限
        boolean unCamera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED;

        // 根据实际业务需要决定是否需要摄像头权限
        if ((reqCode == 3 || reqCode == 6 || reqCode == 19) && unCamera)
            permissions.add(Manifest.permission.CAMERA);

        return permissions;
    }

    /**
     * 网络状态检测，网络可用则继续进入流程
     */
    private void checkNetwork() {
        // 显示 Loading
        showLoading();

        EnvironmentUtils.init(this);

        // 网络可用性检测
        NetworkUtils.checkAvailable(this, new CossNetworkListener() {
            @Override
            public void onNetworkChecked(boolean available) {
                // An available network moves on to the privacy check; an unavailable one ends the
                // request with the network error.
                if (available) {
                    checkPrivacyAndStart();
                } else {
                    finishWithError("0x14000001", "网络不可用，请检查网络设置");
                }
            }
        });
    }

    /**
     * 隐私协议检测：
     * privacy_mode 为 "0" 且业务需要时弹窗让用户确认，"同意"后继续流程；"不同意"返回错误
     * 其余情况直接继续流程
     */
    private void checkPrivacyAndStart() {
        // The default "0" means a missing setting is treated like a first start, so the dialog is
        // shown.
        String firstStart = ConfigPrefs.getRawString(this, "privacy_mode", "0");
        int reqCode = this.reqCode;

        if ("0".equals(firstStart)) {
            // 仅对 reqCode 为 1、2、3 的业务需要提示隐私协议
            if (reqCode == 1 || reqCode == 2 || reqCode == 3) {
                // The loading dialog is hidden so the confirmation dialog can be seen. The "agree"
                // handler restarts the flow from the reqCode field, not from this local copy.
                hideLoading();
                DialogUtils.showConfirmDialog(this, "政策与协议",
                        "感谢您使用协同签名服务。以下政策将帮助您了解协同签名收集、使用、保存、共享您的个人信息的情况，以及您所享有的相关权利。\n",
                        "同意", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startFlow(SignetCossApiActivity.this.reqCode);
                            }
                        }, "不同意", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finishWithError("0x14100002", "用户不接受隐私协议，功能无法正常执行");
                            }
                        });
                return;
            }
        }
        startFlow(reqCode);
    }


    /**
     * Identity form for code 2. It requires a name and an ID number that matches the pattern. It
     * then creates an IdentityVerifyTask from authCode and pin and calls submitIdentity with type
     * "SF" instead of start. The task is kept so that showActive can reach it later.
     */
    public void showCheckInfo() {
        setContentView(R.layout.bjca_coss_checkinfo);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithError("0x11000001", "用户取消操作");
            }
        });

        final EditText nameEdit = (EditText) findViewById(R.id.et_name);
        final EditText idEdit = (EditText) findViewById(R.id.et_idno);

        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameEdit.getText().toString().trim();
                String idno = idEdit.getText().toString().trim();

                // 校验姓名
                if (TextUtils.isEmpty(name)) {
                    DialogUtils.showMessage(SignetCossApiActivity.this, "姓名不能为空，请输入姓名", null);
                    return;
                }

                // 校验身份证号
                if (TextUtils.isEmpty(idno)) {
                    DialogUtils.showMessage(SignetCossApiActivity.this, "证件号不能为空，请输入证件号", null);
                    return;
                }

                // Needs 18 characters: a nonzero digit and five digits, a four-digit year starting
                // nonzero, a two-digit month and a two-digit day, three digits, and a last digit
                // or X/x.
                if (!idno.matches("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}(\\d|X|x)$")) {
                    DialogUtils.showMessage(SignetCossApiActivity.this, "请输入正确的身份证号", null);
                    return;
                }

                identityVerifyTask = new IdentityVerifyTask(SignetCossApiActivity.this, authCode, pin);
                identityVerifyTask.submitIdentity(name, idno, "SF");
            }
        });
    }

    /**
     * Creates the dialog once and reuses it after that; it calls show only when the dialog is
     * hidden, so repeated calls never stack dialogs.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = DialogUtils.showLoadingDialog(this);
        } else {
            if (!loadingDialog.isShowing()) loadingDialog.show();
        }
    }

    /**
     * Does nothing when the dialog was never created or is already hidden, which is why every
     * finish path can call it.
     */
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    /**
     * PIN-setting screen. Both entries must pass CommonUtils.isAlphanumeric and be equal after
     * trimming. The value then goes to submitPin on the existing identityVerifyTask, which must
     * already be assigned.
     */
    public void showActive() {
        setContentView(R.layout.bjca_coss_active);

        View iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithError("0x11000001", "用户取消操作");
            }
        });

        final EditText pswdEdit = (EditText) findViewById(R.id.et_pswd);
        final EditText pswdEdit2 = (EditText) findViewById(R.id.et_pswd2);

        View btn_submit = findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pswd = pswdEdit.getText().toString().trim();
                String pswd2 = pswdEdit2.getText().toString().trim();

                if (!CommonUtils.isAlphanumeric(pswd) || !CommonUtils.isAlphanumeric(pswd2)) {
                    DialogUtils.showMessage(SignetCossApiActivity.this, "请输入6-12位数字/字母证书密码", null);
                    return;
                }

                if (!pswd.equals(pswd2)) {
                    DialogUtils.showMessage(SignetCossApiActivity.this, "证书密码输入不一致", null);
                    return;
                }

                identityVerifyTask.submitPin(pswd2);
            }
        });
    }

    /**
     * Same as finishWithError, except that errCode is also copied into certState.
     */
    public void finishWithState(String errCode, String errMsg) {
        hideLoading();
        CossResultBase result = new CossResultBase();
        result.setErrCode(errCode);
        result.setErrMsg(errMsg);
        result.setCertState(errCode);
        // finish only requests closing the activity, so the callback below runs while it is still
        // finishing.
        finish();
        CossApiCore.resultCallBack.onResult(result);
    }

    /**
     * 按 reqCode 启动对应的业务流程
     */
    private void startFlow(int reqCode) {
        // Codes 4 and 5 differ from 7 only in that 7 keeps its task for the seal callback, and 13
        // keeps its task for the same reason. Codes 8 and 9 share one download task. Codes without
        // a case, such as 12, start nothing.
        switch (reqCode) {
            case 1:
                identityVerifyTask = new IdentityVerifyTask(this, authCode, pin);
                identityVerifyTask.start();
                break;
            case 2:
                // Screens and the scanner wait on user input, so the loading dialog is hidden; the
                // task cases leave it showing.
                hideLoading();
                showCheckInfo();
                break;
            case 3:
            case 6:
            case 19:
                hideLoading();
                startQrScan();
                break;
            case 4:
            case 5:
                new JobConfirmTask(this, msspId, signJobId, pin).start();
                break;
            case 7:
                jobConfirmTask = new JobConfirmTask(this, msspId, signJobId, pin);
                jobConfirmTask.start();
                break;
            case 8:
            case 9:
                new CertDownloadTask(this, msspId, pin).start();
                break;
            case 10:
                new CertImportTask(this, msspId, pin).start();
                break;
            case 11:
                new CertIssueTask(this, msspId).start();
                break;
            case 13:
                certSignTask = new CertSignTask(this, msspId);
                certSignTask.start();
                break;
            case 14:
                new CertRevokeTask(this, msspId).start();
                break;
            case 15:
                new CertQueryTask(this, msspId).start();
                break;
            case 16:
                new ModifyCertPinTask(this, msspId, pin).start();
                break;
            case 17:
                new CertStatusTask(this, msspId).start();
                break;
            case 18:
                new CertUpdateTask(this, msspId, pin).start();
                break;
            case 20:
                showModifyPin();
                break;
            default:
                break;
        }
    }

    public void finishWithResult(CossResultBase result) {
        hideLoading();
        finish();
        CossApiCore.resultCallBack.onResult(result);
    }

    /**
     * Because obj has static type Object, the onResult(Object) overload is called even when obj is
     * a CossResultBase.
     */
    public void finishWithObject(Object obj) {
        hideLoading();
        finish();
        CossApiCore.resultCallBack.onResult(obj);
    }

    /**
     * Calls SignetSealApi.useSealFuncInvoke through reflection; setAccessible lets this work even
     * if the method is not public. Results come back through the Handler: what 1 passes the
     * content to the kept task for code 7 or 13, what -2 reports a user cancel, and any other
     * value finishes with the seal error code and the content as its message.
     */
    public void invokeSealFunc(String helloStr) {
        try {
            // A Handler made with no Looper is bound to the calling thread's Looper, so this
            // method must run on a thread that has one, such as the main thread.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // String.valueOf turns a null msg.obj into the text "null" instead of
                    // throwing.
                    String content = String.valueOf(msg.obj);
                    int what = msg.what;
                    if (what == 1) {
                        // A what of 1 under any other request code is ignored, and the activity
                        // stays open.
                        if (reqCode == 7) {
                            jobConfirmTask.onSealResult(content);
                        } else if (reqCode == 13) {
                            certSignTask.onSealResult(content);
                        }
                    } else if (what == -2) {
                        // 用户取消
                        finishWithError("0x11000001", "用户取消操作");
                    } else {
                        finishWithError("0x12200000", content);
                    }
                }
            };
            Object[] params = {this, helloStr, handler};
            Object object = SignetSealApi.class.newInstance();
            Method method = SignetSealApi.class.getDeclaredMethod("useSealFuncInvoke", Context.class, String.class, Handler.class);
            method.setAccessible(true);
            method.invoke(object, params);
        } catch (Exception e) {
            // Method.invoke wraps an exception thrown by the seal method in one whose cause holds
            // the real error, so that cause's message is reported; reflection failures have no
            // cause and report their own message.
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            finishWithError("0x12200000", cause.getMessage());
        }
    }

    /**
     * Leaves certState unset; finishWithState and finishWithCertState are the variants that fill
     * it.
     */
    public void finishWithError(String errCode, String errMsg) {
        hideLoading();
        CossResultBase result = new CossResultBase();
        result.setErrCode(errCode);
        result.setErrMsg(errMsg);
        finish();
        CossApiCore.resultCallBack.onResult(result);
    }

    /**
     * When droppable is true, certState is set to the fixed "0x82400001"; when false, it stays
     * unset.
     */
    public void finishWithCertState(String errCode, String errMsg, boolean droppable) {
        CossResultBase result = new CossResultBase();
        result.setErrCode(errCode);
        result.setErrMsg(errMsg);
        if (droppable) result.setCertState("0x82400001");
        hideLoading();
        finish();
        CossApiCore.resultCallBack.onResult(result);
    }
}
