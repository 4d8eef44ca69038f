/*
 * Settings screen that toggles IM no-disturb, clears caches, opens the privacy, gesture lock,
 * device, security and about pages, and logs out. A SettingViewModel, created before the binding,
 * supplies the cache size text shown through an observer, and that text is reloaded after
 * clearing. The gesture lock switch only displays state and is refreshed on every resume from the
 * stored lock password. Logout sends a token check with LogoutCallback and clears the session at
 * once, without waiting for the result.
 */
package com.alleno.prototype.module.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.alleno.prototype.AboutActivityCompose;
import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseTitleActivity;
import com.alleno.prototype.databinding.ActivitySettingBinding;
import com.alleno.prototype.module.personal.activity.PrivateActivity;
import com.alleno.prototype.module.security_verify.LockActivity;
import com.alleno.prototype.module.setting.vm.SettingViewModel;
import com.alleno.txutils.util.ShareDataUtils;
import com.alleno.txutils.widget.CusDialog;
import com.netease.nimlib.sdk.NIMClient;

import app.account.AccountApi;
import app.account.UserHelper;
import org.greenrobot.eventbus.EventBus;
import app.popup.BottomListDialog;
import androidx.viewbinding.ViewBinding;

public class SettingActivity extends BaseTitleActivity {

    private ActivitySettingBinding binding;
    private SettingViewModel viewModel;

    @Override
    protected ViewBinding getViewByBinding() {
        // The view model is created here, ahead of initView, which observes its settings.
        viewModel = new ViewModelProvider(this).get(SettingViewModel.class);
        binding = ActivitySettingBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void initView() {
        // The switch starts from the stored IM_NO_DISTURB value, or false when none is stored.
        boolean enable = ShareDataUtils.getValueWithContext(this, "IM_NO_DISTURB", Boolean.FALSE).booleanValue();
        binding.switchNotification.setChecked(enable);
        binding.switchNotification.setOnCheckedChangeListener((buttonView, isChecked) -> onNotificationToggled(buttonView, isChecked));

        // Every new settings value, including those after loadSettings, replaces the cache size
        // text.
        viewModel.getSettings().observe(this, cacheSize -> showCacheSize(cacheSize));
    }

    @Override
    public void initData() {
        String about = "关于" + getString(R.string.app_name);
        binding.tvAppAbout.setText(about);
    }

    @Override
    protected void initClick() {
        super.initClick();
        //关于我们
        binding.llSettingAboutUs.setOnClickListener(v -> startAnimActivity(new Intent(this, AboutActivityCompose.class)));
        //退出
        binding.tvLogout.setOnClickListener(v -> showLogoutDialog());
        //个人隐私
        binding.llPrivate.setOnClickListener(v -> startActivity(new Intent(this, PrivateActivity.class)));
        //手势密码
        binding.llLockView.setOnClickListener(v -> LockActivity.start(this, true, true));
        //常用设备
        binding.llDeviceList.setOnClickListener(v -> startActivity(new Intent(this, DeviceListActivity.class)));
        //清除缓存
        binding.llClearCache.setOnClickListener(v -> new CusDialog(this)
                .setTitleText("提示")
                .setContent("清除缓存？")
                .setConfirmButton("确定", (dialog, item) -> onClearCacheConfirmed(dialog, item))
                .setCancelButton("取消", null)
                .showCancelable());
        // Opens the same about page as the about-us row, but with startActivity instead of
        // startAnimActivity.
        binding.llAbout.setOnClickListener(v -> startActivity(new Intent(this, AboutActivityCompose.class)));
        //账号与设备安全
        binding.llAccountDeviceSafe.setOnClickListener(v -> AccountDeviceSafeActivity.start(this));
        //系统设置
        binding.llAppSetting.setOnClickListener(v -> com.blankj.utilcode.util.AppUtils.launchAppDetailsSettings());
    }

    /**
     * Clears the caches, then reloads settings so the observed cache size updates, before
     * confirming with a toast.
     */
    private void onClearCacheConfirmed(CusDialog dialog, View view) {
        //清除缓存
        AccountApi.clearCaches(this);
        viewModel.loadSettings();
        toast("缓存清除成功");
        dialog.dismiss();
    }

    private void onNotificationToggled(CompoundButton buttonView, boolean isChecked) {
        // Checked means no-disturb, so notifications are on only when the switch is unchecked. The
        // choice is saved so initView can restore it.
        ShareDataUtils.putValueWithContext(this, "IM_NO_DISTURB", isChecked);
        NIMClient.toggleNotification(!isChecked);
    }

    private void showLogoutDialog() {
        BottomListDialog bottomListDialog = new BottomListDialog(this);
        bottomListDialog.setTitleText("确定退出此账号吗");
        // Html.fromHtml renders the only item in red.
        bottomListDialog.setItemsArray(new CharSequence[]{Html.fromHtml("<font color='#ff3b3b'>退出</font>")});
        bottomListDialog.show();
        bottomListDialog.setItemClick((itemView, text) -> onLogoutConfirmed(itemView, text));
    }

    private void onLogoutConfirmed(View itemView, CharSequence text) {
        // The token request is sent and logout runs straight away. The callback only logs, so the
        // local logout happens whatever the server answers.
        AccountApi.verifyToken(new LogoutCallback(this));
        logout();
    }

    /**
     * Same steps as in DeviceDetailInfoActivity: local logout through AccountApi, then the string
     * logout on EventBus.
     */
    private void logout() {
        AccountApi.logout2(this);
        EventBus.getDefault().post("logout");
    }

    private void showCacheSize(String cacheSize) {
        binding.tvCacheSize.setText(cacheSize);
    }

    @Override
    protected void setTitleName(TextView tvTitleName) {
        tvTitleName.setText("设置");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on binding having been created during super.onCreate. The switch is made
        // non-clickable, so it only mirrors state while its row opens LockActivity.
        binding.scLockView.setClickable(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //根据是否设置了手势密码更新开关状态
        String gesturePassword = UserHelper.getLockPassword(this);
        boolean isNotEmpty = !TextUtils.isEmpty(gesturePassword);
        binding.scLockView.setChecked(isNotEmpty);
    }
}
