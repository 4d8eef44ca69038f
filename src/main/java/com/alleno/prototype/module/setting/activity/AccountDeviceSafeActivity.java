/*
 * Shows the account and device security menu, where each row opens another screen: the gesture
 * lock screen, the device list or password change. The layout is fixed, so initView and initData
 * have nothing to set up.
 */
package com.alleno.prototype.module.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseTitleActivity;
import com.alleno.prototype.module.personal.activity.ModifyPasswdActivity;
import com.alleno.prototype.module.security_verify.LockActivity;

/**
 * 账号与设备安全页。
 */
public class AccountDeviceSafeActivity extends BaseTitleActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AccountDeviceSafeActivity.class));
    }

    @Override
    public int getViewByXml() {
        return R.layout.activity_account_device_safe;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    protected void initClick() {
        super.initClick();
        findViewById(R.id.ll_lock_view).setOnClickListener(v -> LockActivity.start(this, true, true));
        findViewById(R.id.ll_device_list).setOnClickListener(v -> startActivity(new Intent(this, DeviceListActivity.class)));
        // Password change is the only row opened through startAnimActivity. The other two rows use
        // plain navigation.
        findViewById(R.id.ll_modify_passwd).setOnClickListener(v -> startAnimActivity(new Intent(this, ModifyPasswdActivity.class)));
    }

    @Override
    protected void setTitleName(TextView textView) {
        textView.setText("账号与设备安全");
    }
}
