/*
 * Provides the shared base for a message screen that hosts a HistoryMessageFragment. Subclasses
 * supply the layout, the toolbar setup, the fragment, and whether the proximity sensor is used.
 * onCreate sets the layout, sets up the toolbar, reads the intent, requests audio recording
 * permission and installs the fragment; onNewIntent repeats the intent read and the fragment swap.
 * When the intent carries a SessionCustomization, its option buttons are placed on the toolbar
 * unless routerParam matches a system user's username. The proximity listener is registered in
 * onResume and removed in onPause.
 */
package com.alleno.prototype.module.message.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.alleno.prototype.R;
import com.alleno.prototype.module.message.fragment.HistoryMessageFragment;
import com.alleno.txutils.network.callback.ResponseCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.SysUserResult;
import com.alleno.txutils.util.PermissionRequest2;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.preference.UserPreferences;
import com.netease.nim.uikit.business.session.audio.MessageAudioControl;
import com.netease.nim.uikit.common.CommonUtil;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.Iterator;
import java.util.List;

import app.session.UserSession;

/**
 * 聊天界面基类
 */
public abstract class HistoryBaseMessageActivity extends UI {

    /**
     * Replaced on every new intent; activity results and back presses are forwarded to it.
     */
    private HistoryMessageFragment messageFragment;
    private SensorManager sensorManager;
    private Sensor proximitySensor;

    /**
     * Holds the "router_param" extra, which is compared with the system usernames and passed to
     * each option button click.
     */
    protected String routerParam;
    private SessionCustomization customization;

    /**
     * proximitySensor stays null on a device without one, which keeps onResume from registering
     * the listener.
     */
    private void initSensor() {
        // 距离传感器用于切换听筒模式
        sensorManager = ((SensorManager) getSystemService(Context.SENSOR_SERVICE));
        if (sensorManager != null) {
            proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        }
    }

    protected abstract int getContentViewId();

    protected abstract void initToolBar();

    /**
     * Checked only in onCreate. When it returns false the sensor fields stay null and no listener
     * is registered.
     */
    protected abstract boolean enableSensor();
    /**
     * sensor to control earphone mode
     */
    private SensorEventListener sensorListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            // A reading below the sensor's maximum range (near) forces earpiece playback. Any
            // other reading restores the user's saved earpiece preference.
            if (event.values[0] < event.sensor.getMaximumRange()) {
                MessageAudioControl.getInstance(HistoryBaseMessageActivity.this).setEarPhoneModeEnable(true);
            } else {
                MessageAudioControl.getInstance(HistoryBaseMessageActivity.this).setEarPhoneModeEnable(UserPreferences.isEarPhoneModeEnable());
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * Called on create and on each new intent, and the result is installed through switchContent.
     */
    protected abstract HistoryMessageFragment createMessageFragment();

    private void parseIntent() {
        Intent intent = getIntent();
        routerParam = intent.getStringExtra("router_param");
        customization = (SessionCustomization) intent.getSerializableExtra("customization");
        if (customization != null) {
        // The buttons are added asynchronously once fetchSysUsers answers, and a failed fetch
        // still adds them.
        UserSession.fetchSysUsers(new ResponseCallback<HttpResultNew<List<SysUserResult>>>() {
            @Override
            public void onError(TxException e) {
                addRightCustomViewOnActionBar(HistoryBaseMessageActivity.this, customization.buttons);
            }

            @Override
            public void onSuccess(HttpResultNew<List<SysUserResult>> result) {
                if (result.getCode() == 0) {
                    List<SysUserResult> sysUserResults = result.getData();
                    // A match with any system user returns early, so a chat with a system account
                    // gets no option buttons.
                    for (SysUserResult userResult : sysUserResults) {
                        String username = userResult.getUsername();
                        if (TextUtils.equals(routerParam, username)) {
                            return;
                        }
                    }
                    addRightCustomViewOnActionBar(HistoryBaseMessageActivity.this, customization.buttons);
                } else {
                    // Non-zero codes are routed through onError, so the buttons are added in that
                    // case as well.
                    onError(new TxException(result));
                }
            }
        });
        }
    }

    private void requestAudioPermission() {
        PermissionRequest2.with(Manifest.permission.RECORD_AUDIO)
                .setGrantListener(new PermissionRequest2.PermissionListener() {
                    @Override
                    public void onGranted() {

                    }

                    @Override
                    public void onDenied() {
                        Toast.makeText(HistoryBaseMessageActivity.this, "权限被禁用,请到设置中打开对应权限", Toast.LENGTH_SHORT).show();
                    }
                }).request();
    }

    /**
     * 自定义Options按钮
     */
    public void addRightCustomViewOnActionBar(UI context, List<SessionCustomization.OptionsButton> buttons) {
        // When CommonUtil.isEmpty reports the list as empty, nothing is added.
        if (CommonUtil.isEmpty(buttons)) {
            return;
        }

        ViewGroup toolBar = getToolBar();
        // With no toolbar, the buttons are skipped without any error.
        if (toolBar == null) {
            return;
        }

        // Inflated with no parent; it gets its layout params when it is added to the toolbar
        // below.
        LinearLayout btnContain = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.nim_action_bar_custom_view, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

        for (final SessionCustomization.OptionsButton button : buttons) {
            ImageView buttonView = new ImageView(context);
            buttonView.setImageResource(button.iconId);
            buttonView.setBackgroundResource(R.drawable.nim_nim_action_bar_button_selector);
            buttonView.setPadding(ScreenUtil.dip2px(10), 0, ScreenUtil.dip2px(10), 0);
            buttonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // routerParam is read when the button is clicked, so a later new intent
                    // changes the value that clicks pass on.
                    button.onClick(HistoryBaseMessageActivity.this, v, routerParam);
                }
            });
            btnContain.addView(buttonView, params);
        }

        // The container is placed at the right end of the toolbar and centred vertically; each
        // call adds a separate container.
        Toolbar.LayoutParams toolBarParams = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        toolBar.addView(btnContain, toolBarParams);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment sees the result first and then the customization, so both can react to the
        // same request code.
        if (messageFragment != null) {
            messageFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (customization != null) {
            customization.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment can consume the back press. The activity handles it only when the fragment
        // declines or is absent.
        if (messageFragment == null || !messageFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        initToolBar();
        parseIntent();
        requestAudioPermission();
        // The result of switchContent is cast and kept, so later results and back presses reach
        // the fragment that is actually shown.
        messageFragment = (HistoryMessageFragment) switchContent(createMessageFragment());
        if (enableSensor()) {
            initSensor();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent (another team) is kept and parsed, and its fragment replaces the old one.
        setIntent(intent);
        parseIntent();
        messageFragment = (HistoryMessageFragment) switchContent(createMessageFragment());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both fields must be set, so a device without the sensor, or a subclass with it disabled,
        // skips this.
        if (sensorManager != null && proximitySensor != null) {
            sensorManager.unregisterListener(sensorListener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (sensorManager != null && proximitySensor != null) {
            // Registered only while the screen is resumed, so earpiece switching stops once the
            // screen leaves the foreground.
            sensorManager.registerListener(sensorListener, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }
}
