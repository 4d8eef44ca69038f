/*
 * Hosts a HybridWebFragment that shows the privacy terms, with a "撤销" (revoke) action in the title
 * bar. The two static start methods launch it with HybridActivityParams under "activity_params",
 * either directly or through a Bundle. Both may finish the calling Activity afterwards. initView
 * chooses the page from the "router_param" string extra, or else from the serialized params.
 * Revoking asks for confirmation, then clears the consent flag, logs out, broadcasts "logout" and
 * reopens StatementActivity. Activity results and back presses are forwarded to the fragment.
 */
package com.alleno.prototype.module.setting.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.account.AccountApi;

import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseTitleActivity;
import com.alleno.prototype.module.mdt.HybridWebFragment;
import com.alleno.prototype.module.mdt.model.HybridActivityParams;
import com.alleno.txutils.util.ShareDataUtils;
import com.alleno.txutils.widget.CusDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 隐私政策界面
 */

public class StatementInfoActivity extends BaseTitleActivity {

    private HybridWebFragment webFragment;
    /**
     * Holds the activity itself so the anonymous click listeners can pass it to CusDialog and
     * AccountApi.
     */
    private Context hostContext = this;

    public static void start(Context context, HybridActivityParams params) {
        Intent intent = new Intent(context, StatementInfoActivity.class);
        intent.putExtra("activity_params", params);
        context.startActivity(intent);

        // The caller is finished only after the new activity starts, only when params ask to close
        // the current window, and only if the context is an Activity; an application context is
        // never finished.
        if (params != null) {
            HybridActivityParams.Params p = params.getParams();
            if (p != null) {
                if (p.isCloseCurrentWindow()) {
                    //关闭当前窗口
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            }
        }
    }

    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, StatementInfoActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);

        // Applies the same closing rule to params read back from the bundle. A bundle without
        // "activity_params" just launches the screen.
        HybridActivityParams params = (HybridActivityParams) bundle.getSerializable("activity_params");
        if (params != null) {
            HybridActivityParams.Params p = params.getParams();
            if (p != null && p.isCloseCurrentWindow() && context instanceof Activity) {
                //关闭当前窗口
                ((Activity) context).finish();
            }
        }
    }

    @Override
    protected void setTitleName(TextView titleText) {
        titleText.setText("隐私条款");
        // The right title button is hidden unless made visible here; it carries the revoke action.
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("撤销");
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //撤销授权
                CusDialog dialog = new CusDialog(hostContext);
                dialog.setTitleText("提示");
                dialog.setContent("撤销授权将清空您在本设备上保存的数据，若需重新使用，需要重新授权登录，是否确认撤销？");
                dialog.setContentGravity("center");
                // Confirming dismisses the dialog before logout runs; cancelling only dismisses
                // it.
                dialog.setConfirmButton("撤销", new CusDialog.DialogClickListener() {
                    @Override
                    public void onClick(CusDialog dialog, View view) {
                        dialog.dismiss();
                        logout();
                    }
                });
                dialog.setCancelButton("取消", new CusDialog.DialogClickListener() {
                    @Override
                    public void onClick(CusDialog dialog, View view) {
                        dialog.dismiss();
                    }
                });
                dialog.showDialog(true);
            }
        });
    }

    @Override
    public int getViewByXml() {
        return R.layout.activity_mdt_web;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        String router_param = getIntent().getStringExtra("router_param");
        // A non-empty router_param wins and builds fresh params holding only that URL, ignoring
        // any activity_params. Otherwise the serialized params are used as they are, including
        // null when the extra is absent.
        if (!TextUtils.isEmpty(router_param)) {
            HybridActivityParams params = new HybridActivityParams();
            params.setUrl(router_param);
            webFragment = HybridWebFragment.newInstance(params);
        } else {
            HybridActivityParams params = (HybridActivityParams) getIntent().getSerializableExtra("activity_params");
            webFragment = HybridWebFragment.newInstance(params);
        }

        // Places the fragment into R.id.container of the activity_mdt_web layout.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, webFragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webFragment != null) {
            // Forwards results so requests the web fragment started still reach it.
            webFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the activity closes only if the fragment does it; with no
        // fragment, back does nothing.
        if (webFragment != null) {
            webFragment.triggerBackClick();
        }
    }

    @Override
    public int getTransBarId() {
        return 0;
    }

    private void logout() {
        // Setting "sp1" to false first means the StatementActivity opened below will not consider
        // consent given until it is ticked and saved again. The logout, the EventBus "logout"
        // string event and the screen change follow in that order.
        ShareDataUtils.putValueWithContext(StatementInfoActivity.this, "sp1", false);
        AccountApi.logout2(hostContext);

        EventBus.getDefault().post("logout");

        startAnimActivity(StatementActivity.class);
    }

}
