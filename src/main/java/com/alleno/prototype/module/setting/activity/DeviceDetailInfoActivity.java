/*
 * Shows one bound device, passed in as a serialized DeviceInfo extra, and lets the user unbind it
 * after a confirmation dialog. initView parses the extra and initData fills the fields from it. A
 * successful unbind logs out when the device is the current handset. Otherwise it posts
 * EventUnBindDevice and closes the page.
 */
package com.alleno.prototype.module.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseTitleActivity;
import com.alleno.prototype.databinding.ActivityDeviceDetailInfoBinding;
import com.alleno.prototype.network.callback.MyResponseCallback;
import com.alleno.prototype.rxbus.model.EventAction;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.DeviceInfo;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.DeviceInfo2;
import com.alleno.txutils.util.TextHelper;
import com.alleno.txutils.util.ToastUtils2;
import com.alleno.txutils.widget.CusDialog;

import java.io.Serializable;

import app.account.AccountApi;
import app.account.DeviceApi;
import org.greenrobot.eventbus.EventBus;
import app.bus.RxBus;
import androidx.viewbinding.ViewBinding;

/**
 * 设备信息
 */
public class DeviceDetailInfoActivity extends BaseTitleActivity {
    private ActivityDeviceDetailInfoBinding binding;
    /**
     * Set from the info extra in initView. initData reads it directly, so start must have passed a
     * non-null info.
     */
    private DeviceInfo deviceInfo;

    /**
     * DeviceInfo is put as a Serializable extra under the key info, the same key parseIntent
     * reads.
     */
    public static void start(Activity activity, DeviceInfo info) {
        Intent intent = new Intent(activity, DeviceDetailInfoActivity.class);
        intent.putExtra("info", info);
        activity.startActivity(intent);
    }

    @Override
    protected ViewBinding getViewByBinding() {
        binding = ActivityDeviceDetailInfoBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void initView() {
        // Must run before initData, which reads deviceInfo.
        parseIntent();
    }

    @Override
    public void initData() {
        binding.tvDeviceName.setText(TextHelper.valueOrDash(deviceInfo.getDevice_name()));
        binding.tvDeviceVersion.setText(TextHelper.valueOrDash(deviceInfo.getDevice_version()));
        //最后登录时间
        String updateTime = !TextUtils.isEmpty(deviceInfo.getUpdate_time()) ? deviceInfo.getUpdate_time() :
                (!TextUtils.isEmpty(deviceInfo.getCreate_time()) ? deviceInfo.getCreate_time() : "--");

        binding.tvDeviceLastLogin.setText(updateTime);

        // Only the masked ID is displayed. The full ID stays in deviceInfo for the unbind request.
        String masked = TextHelper.maskMiddle(deviceInfo.getDevice_id());
        binding.tvDeviceNumber.setText(TextHelper.valueOrDash(masked));
    }

    @Override
    protected void initClick() {
        super.initClick();
        binding.tvUnbind.setOnClickListener(v -> showUnbindDialog());
    }

    @Override
    protected void setTitleName(TextView tvTitleName) {
        tvTitleName.setText("设备信息");
    }

    /**
     * 解析intent数据
     */
    private void parseIntent() {
        Serializable serializable = getIntent().getSerializableExtra("info");
        deviceInfo = (DeviceInfo) serializable;
    }

    /**
     * 显示解绑设备对话框
     */
    private void showUnbindDialog() {
        CusDialog dialog = new CusDialog(this);
        dialog.setTitleText("温馨提示");
        dialog.setContent(getString(R.string.tip_unbind_device));
        dialog.setCancelButton("取消", null);
        // The dialog is dismissed before the unbind request is sent.
        dialog.setConfirmButton("确定", (d, v) -> {
            d.dismiss();
            unbindDevice();
        });
        dialog.showCancelable();
    }

    /**
     * 解绑设备
     */
    private void unbindDevice() {
        final String deviceId = deviceInfo.getDevice_id();

        // On code 0, the full stored ID is compared with this handset's ID. A match means the
        // current device was unbound, so the app logs out. Otherwise listeners get
        // EventUnBindDevice and the page closes. Any other code shows the server message as a
        // toast.
        DeviceApi.unbindDevice(deviceId, new MyResponseCallback<HttpResultNew>(this) {
            @Override
            public void onError(TxException e) {
                ToastUtils2.showShort(e.getDetailMessage());
            }

            @Override
            public void onSuccess(HttpResultNew hrn) {
                if (hrn.getCode() == 0) {
                    ToastUtils2.showShort("设备解绑成功");

                    String currentDeviceId = DeviceInfo2.getDeviceId(DeviceDetailInfoActivity.this);
                    if (TextUtils.equals(currentDeviceId, deviceId)) {//自己的设备解绑了，需要退出登录
                        logout();
                    } else {
                        RxBus.getInstance().post(new EventAction("EventUnBindDevice"));
                        DeviceDetailInfoActivity.this.finish();
                    }
                } else {
                    onError(new TxException(hrn.getMessage()));
                }
            }
        });
    }

    /**
     * Clears the local login through AccountApi.logout2, then posts the string logout on EventBus
     * for subscribers.
     */
    private void logout() {
        AccountApi.logout2(this);
        EventBus.getDefault().post("logout");
    }
}
