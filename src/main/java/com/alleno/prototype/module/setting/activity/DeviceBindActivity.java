/*
 * Lets the logged-in user either bind the device used for this login or apply to bind a new
 * device, depending on the selfNewDevice extra. The intent extras are read in setTitleName, and
 * the two flags then set the labels and the action of the bind button. The page shows the masked
 * phone, the employee ID and this handset's details, and posts bus events on success. When the
 * server returns a device list, a multi-choice dialog lets the user pick devices to unbind, and
 * the request is sent again with their IDs. An SMS verification round can come first, and a bus
 * event then triggers a retry on resume.
 */
package com.alleno.prototype.module.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseTitleActivity;
import com.alleno.prototype.databinding.ActivityDeviceBindBinding;
import com.alleno.prototype.module.login.LoginActivity;
import com.alleno.prototype.module.personal.model.User;
import com.alleno.prototype.module.security_verify.VerifyCodeActivity;
import com.alleno.prototype.network.callback.MyResponseCallback;
import com.alleno.prototype.rxbus.model.EventAction;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.BindDeviceBean;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.DeviceInfo2;
import com.alleno.txutils.util.TextHelper;
import com.alleno.txutils.util.ToastUtils2;
import com.alleno.txutils.widget.CusDialog;

import app.account.AccountApi;
import app.account.DeviceApi;
import app.consult.ui.MultiChoiceDialog;
import app.bus.RxBus;
import app.session.UserSession;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 设备绑定码确认页。
 * </p>
 */
public class DeviceBindActivity extends BaseTitleActivity {
    private ActivityDeviceBindBinding binding;

    private User user;
    private String phone;
    private String employeeId;
    private String deviceId;
    private String deviceName;
    private String deviceVersion;

    private boolean selfNewDevice;//判断申请绑定新设备还是绑定本次登录的新设备
    private boolean smsSwitchOn = true;//判断绑定新设备是否接收短信通知
    /**
     * Set by the EventBindDeviceVerify bus event. The next onResume clears it and retries
     * applyNewDevice once.
     */
    private boolean refreshOnResume;
    /**
     * Read from the needVerifySMS2Bind extra. When true, the bind button goes through
     * VerifyCodeActivity instead of calling the API directly.
     */
    private boolean needVerifySms2Bind;

    /**
     * These extra keys must match the ones read in parseIntent. The second key is spelled
     * needVerifySMS2Bind, while the field is needVerifySms2Bind.
     */
    public static void start(Activity activity, boolean selfNewDevice, boolean needVerifySms2Bind) {
        Intent starter = new Intent(activity, DeviceBindActivity.class);
        starter.putExtra("selfNewDevice", selfNewDevice);
        starter.putExtra("needVerifySMS2Bind", needVerifySms2Bind);
        activity.startActivity(starter);
    }

    @Override
    protected ViewBinding getViewByBinding() {
        binding = ActivityDeviceBindBinding.inflate(getLayoutInflater());
        return binding;
    }

    /**
     * Depends on selfNewDevice having been set by the parseIntent call in setTitleName. Otherwise
     * the flag keeps its default of false and the new-device layout is shown.
     */
    @Override
    public void initView() {
        if (selfNewDevice) {//绑定本次登录的设备
            binding.vSwitchSms.setVisibility(View.GONE);
            binding.tvTipsBindDevice.setText(R.string.tip_bind_self_new_device);
            binding.tvBind.setText("绑定该设备");
        } else {//申请绑定新设备
            binding.vSwitchSms.setVisibility(View.VISIBLE);
            binding.tvTipsBindDevice.setText(R.string.tip_bind_new_device);
            binding.tvBind.setText("申请绑定新设备");
        }
    }

    @Override
    public void initData() {
        // With no session user, the phone and employee fields are left untouched, and applyBind
        // later refuses with a relogin toast.
        user = UserSession.getUserAs(User.class);
        if (user != null) {
            phone = user.getPhone();
            employeeId = user.getEmployee_id();

            // Masks the fourth to seventh characters of a valid phone number, so 13800001111
            // becomes 138****1111. Other values go through valueOrDash unmasked.
            if (TextHelper.isPhoneNumber(phone)) {
                StringBuilder sb = new StringBuilder(phone);
                sb.replace(3, 7, "****");
                binding.tvPhone.setText(sb.toString());
            } else {
                binding.tvPhone.setText(TextHelper.valueOrDash(phone));
            }
            binding.tvEmployeeId.setText(TextHelper.valueOrDash(employeeId));
        }

        // The device ID, name and version come from the current handset, not from the server. The
        // ID is masked in the middle before it is shown.
        deviceId = DeviceInfo2.getDeviceId(this);
        deviceName = DeviceInfo2.getDeviceName();
        deviceVersion = DeviceInfo2.getDeviceVersion();
        binding.tvDeviceName.setText(TextHelper.valueOrDash(deviceName));
        binding.tvDeviceVersion.setText(TextHelper.valueOrDash(deviceVersion));
        String maskedDeviceId = TextHelper.maskMiddle(deviceId);
        binding.tvDeviceNumber.setText(TextHelper.valueOrDash(maskedDeviceId));

        // Only EventBindDeviceVerify events change state here, through onBindVerifyEvent.
        addSubscription(RxBus.getInstance().toObservable(EventAction.class).subscribe(this::onBindVerifyEvent));
    }

    @Override
    protected void initClick() {
        super.initClick();
        // Flips the SMS notification choice that applyBind sends and swaps the icon to match. The
        // flag starts as true.
        binding.ivSendSms.setOnClickListener(v -> {
            smsSwitchOn = !smsSwitchOn;
            if (smsSwitchOn) {
                binding.ivSendSms.setImageResource(R.mipmap.ic_statement_1);
            } else {
                binding.ivSendSms.setImageResource(R.mipmap.ic_statement_0);
            }
        });
        binding.tvBind.setOnClickListener(v -> {
            // There are four paths. A self device that needs verification goes to
            // VerifyCodeActivity with LoginActivity as the target. A self device that does not is
            // registered directly. A new device that needs verification targets this page.
            // Otherwise the bind request is sent at once.
            if (selfNewDevice) {//绑定本次登录的设备
                if (needVerifySms2Bind) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("target_class", LoginActivity.class);
                    VerifyCodeActivity.start(this, bundle, false);
                } else {
                    bindSelfDevice();
                }
            } else {//申请绑定新设备
                if (needVerifySms2Bind) {
                    verifySmsToBind();
                } else {
                    applyNewDevice();
                }
            }
        });
    }

    /**
     * Also parses the intent extras, which sets the flags that initView and the bind click handler
     * read.
     */
    @Override
    protected void setTitleName(TextView tvTitleName) {
        parseIntent();
        if (selfNewDevice) {//绑定本次登录的设备
            tvTitleName.setText("绑定设备");
        } else {//申请绑定新设备
            tvTitleName.setText("绑定新设备");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the call, so a later resume does not send the request again.
        if (refreshOnResume) {
            refreshOnResume = false;
            applyNewDevice();
        }
    }

    /**
     * 解析intent数据
     */
    private void parseIntent() {
        Intent intent = getIntent();
        selfNewDevice = intent.getBooleanExtra("selfNewDevice", false);
        needVerifySms2Bind = intent.getBooleanExtra("needVerifySMS2Bind", false);
    }

    /**
     * 绑定本次登录的设备
     */
    private void bindSelfDevice() {
        addCall(mCall = AccountApi.registerDevice(this, new MyResponseCallback<HttpResultNew>() {
            @Override
            public void onError(TxException e) {
                ToastUtils2.showShort(e.getDetailMessage());
            }

            @Override
            public void onSuccess(HttpResultNew hrn) {
                // Code 0 and code 30009 both count as success: a bus event is posted and the page
                // closes. Any other code is routed to onError and shown as a toast.
                if (hrn.getCode() != 0 && 30009 != hrn.getCode()) {
                    onError(new TxException(hrn.getMessage()));
                } else {
                    RxBus.getInstance().post(new EventAction("EventBindDeviceSuccess"));
                    DeviceBindActivity.this.finish();
                }
            }
        }));
    }

    /**
     * 申请绑定新设备
     */
    private void applyNewDevice() {
        // Sends a first request with no device IDs to unbind and no dialog to close.
        applyBind(null, null);
    }

    private void verifySmsToBind() {
        Bundle bundle = new Bundle();
        // VerifyCodeActivity gets this class as its target, unlike the self-device path, which
        // targets LoginActivity.
        bundle.putSerializable("target_class", DeviceBindActivity.class);
        VerifyCodeActivity.start(this, bundle, false);
    }

    /**
     * 申请绑定新设备，调用接口。
     */
    private void applyBind(ArrayList<String> deviceIds, MultiChoiceDialog multiDialog) {

        // Without a session user there is no ID to send, so no request is made.
        if (user == null) {
            ToastUtils2.showShort("用户信息获取失败，请重新登录");
            return;
        }
        // Retries from the device dialog reuse this method with the chosen IDs. They also pass the
        // dialog so it can be closed once the server answers.
        addCall(mCall = DeviceApi.bindDevice(this, user.getId(), smsSwitchOn, deviceIds, new MyResponseCallback<HttpResultNew<List<BindDeviceBean>>>(this) {
            @Override
            public void onError(TxException e) {
                ToastUtils2.showShort(e.getDetailMessage());
            }

            @Override
            public void onSuccess(HttpResultNew<List<BindDeviceBean>> hrn) {
                // Code 30023 only shows a toast and leaves any open device dialog up, so the user
                // can change the choice. Every other code closes the dialog first.
                if (30023 == hrn.getCode()) {
                    onError(new TxException(hrn.getMessage()));
                } else {
                    if (multiDialog != null) {
                        multiDialog.dismiss();
                    }

                    // Code 0 shows a closing notice and posts EventApplyBindDeviceSuccess. Code
                    // 30009 opens the device picker with the returned list. Code 30010 shows the
                    // server message in a closing notice. Any other code shows a toast.
                    if (hrn.getCode() == 0) {
                        showDialog("新设备绑定申请已提交，请耐心等候……");
                        RxBus.getInstance().post(new EventAction("EventApplyBindDeviceSuccess"));
                    } else if (hrn.getCode() == 30009) {
                        showDeviceSelect(hrn.getData(), hrn.getMessage());
                    } else if (hrn.getCode() == 30010) {
                        showDialog(hrn.getMessage());
                    } else {
                        onError(new TxException(hrn.getMessage()));
                    }
                }
            }
        }));
    }

    /**
     * 显示设备列表选择弹框
     */
    private void showDeviceSelect(List<BindDeviceBean> deviceBeans, String content) {
        MultiChoiceDialog multiDialog = new MultiChoiceDialog(this, deviceBeans);
        multiDialog.setTitle("温馨提示");
        if (!TextUtils.isEmpty(content)) {
            multiDialog.setContent(content);
        }
        multiDialog.setCancelButton("取消", null);
        multiDialog.setConfirmButton("确定", (dialog, v, arr) -> {
            // An empty selection only shows a toast and keeps the dialog open.
            if (arr == null || arr.size() == 0) {
                ToastUtils2.showShort("请勾选需要解绑的设备");
            } else {
                ArrayList<String> ids = new ArrayList<>();
                // The selected items are cast back to BindDeviceBean to read each device_id.
                for (BindDeviceBean bean : (List<BindDeviceBean>) arr) {
                    ids.add(bean.getDevice_id());
                }
                applyBind(ids, dialog);
            }
        });
        multiDialog.showDialog(false);
    }

    /**
     * 通用弹框
     */
    private void showDialog(String content) {
        CusDialog dialog = new CusDialog(this);
        dialog.setTitleText("温馨提示");
        dialog.setContent(content);
        dialog.setButtonsVisibility(View.GONE);
        // Confirming closes both the dialog and the page, so every notice shown here ends the bind
        // flow.
        dialog.setConfirmButton("知道了", (d, v) -> {
            d.dismiss();
            finish();
        });
        dialog.showDialog(false);
    }

    private void onBindVerifyEvent(EventAction action) {
        if (TextUtils.equals("EventBindDeviceVerify", action.id)) {
            refreshOnResume = true;
        }
    }
}
