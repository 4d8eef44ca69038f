/*
 * Shows a transparent, title-less screen whose only content is a dialog saying the account has
 * signed in on another device. One button logs out, and the other reconnects the IM client and
 * closes the screen. Separately, initData subscribes to RxBus, and an ActionEvent with one fixed
 * id also closes the screen. The subscription goes through addSubscription.
 */
package com.alleno.prototype.module.message.activity;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import rx.functions.Action1;

import com.alleno.prototype.CustomApplication;
import com.alleno.prototype.common.base.BaseActivity;
import com.alleno.prototype.module.message.model.ActionEvent;
import com.alleno.prototype.module.session.tools.IMTools;
import com.alleno.txutils.widget.CusDialog;

import app.bus.RxBus;

import app.account.AccountApi;

/**
 * 功能描述：其他设备登录界面弹出框
 */
public class OfflineDialogActivity extends BaseActivity {
    private Activity activity = this;

    private CusDialog dialog;

    @Override
    public int getViewByXml() {
        return 0;
    }

    @Override
    public void initData() {
        // Only events whose id equals the fixed string close this screen; all other ActionEvents
        // are ignored.
        addSubscription(RxBus.getInstance().toObservable(ActionEvent.class).subscribe(new Action1<ActionEvent>() {
            @Override
            public void call(ActionEvent t) {
                if (TextUtils.equals("2h2y345k6k6j722", t.id)) {
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }
        }));
    }

    @Override
    public void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A ColorDrawable of 0 is fully transparent, so the screen below shows around the dialog.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        showOfflineDialog();
    }

    @Override
    public int getTransBarId() {
        return 0;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Both buttons dismiss the dialog first. Logging out leaves closing the screen to
     * AccountApi.logout2, while signing in again finishes the screen itself.
     */
    void showOfflineDialog() {
        dialog = new CusDialog(this)
                .setTitleText("提示")
                .setContent("该帐号已在其他设备登录")
                .setCancelButton("退出登录", new CusDialog.DialogClickListener() {
                    @Override
                    public void onClick(CusDialog dialog, View v) {
                        dialog.dismiss();
                        AccountApi.logout2(activity);
                    }
                })
                .setConfirmButton("重新登录", new CusDialog.DialogClickListener() {
                    @Override
                    public void onClick(CusDialog dialog, View v) {
                        dialog.dismiss();
                        // Reconnects before finishing, so the activity passed to connectNIM is
                        // still alive at the time of the call.
                        reconnectIM();
                        activity.finish();
                    }
                });
        dialog.showDialog(false);
    }

    private void reconnectIM() {
        // Reconnects only when the current process name equals the package name, so any other
        // process of the app skips it.
        boolean isMainProcess = getApplicationInfo().packageName.equals(CustomApplication.getCurProcessName(getApplicationContext()));
        if (isMainProcess){
            IMTools.connectNIM(activity,true);
        }
    }
}
