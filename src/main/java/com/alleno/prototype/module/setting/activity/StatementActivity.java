/*
 * Runs the privacy-policy consent screen that must be accepted before the app continues. A tick
 * icon toggles the consent flag and restyles the start button. Start refuses until the flag is
 * set; once it is, it initializes the application's sensitive-data config, stores true under
 * "sp1", restarts SplashActivity and closes itself. The exit button and back press both open the
 * same exit confirmation. On init it also closes any open SplashActivity and listens on RxBus for
 * an event that finishes this screen.
 */
package com.alleno.prototype.module.setting.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.alleno.prototype.CustomApplication;
import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseTitleActivity;
import com.alleno.prototype.databinding.ActivityStatementBinding;
import com.alleno.prototype.module.login.SplashActivity;
import com.alleno.prototype.module.mdt.MDTWebActivity;
import com.alleno.prototype.module.mdt.model.HybridActivityParams;
import com.alleno.prototype.rxbus.model.EventAction;
import com.alleno.txutils.util.ActivityStack;
import com.alleno.txutils.util.SafeCheckUtils;
import com.alleno.txutils.util.ShareDataUtils;
import com.alleno.txutils.util.ToastUtils2;
import com.alleno.txutils.widget.CusDialog;

import rx.functions.Action1;

import app.bus.RxBus;

//隐私政策
public class StatementActivity extends BaseTitleActivity {

    /**
     * Starts false on every creation, so consent must be ticked explicitly each time this screen
     * is shown.
     */
    private boolean statementChecked = false;
    private String intentValue;
    private ActivityStatementBinding binding;

    @Override
    protected ViewBinding getViewByBinding() {
        // The binding is kept in a field because initClick and initData read views through it, so
        // they rely on this having run first.
        binding = ActivityStatementBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void initClick() {
        super.initClick();
        binding.ivStatementCheck.setOnClickListener(v -> {
            // Each tap flips the flag and restyles the icon image, its tint and the start button
            // background together, so a gray button always matches the unchecked state.
            statementChecked = !statementChecked;
            if (statementChecked) {
                binding.ivStatementCheck.setImageResource(R.mipmap.ic_statement_1);
                binding.ivStatementCheck.setColorFilter(getResources().getColor(R.color.colorPrimary));
                binding.tvStart.setBackgroundResource(R.drawable.shape_button_circle);
            } else {
                binding.ivStatementCheck.setImageResource(R.mipmap.ic_statement_0);
                binding.ivStatementCheck.setColorFilter(getResources().getColor(R.color.gray_999));
                binding.tvStart.setBackgroundResource(R.drawable.shape_button_circle_gray);
            }
        });
        binding.tvStatementUrl.setOnClickListener(v -> {
            //跳转隐私政策页面
            MDTWebActivity.start(StatementActivity.this,
                    new HybridActivityParams().setUrl("https://article.example/#/newsDetail?id=67356"));
        });
        binding.tvStart.setOnClickListener(v -> {
            // The sensitive-data config is only initialized after consent. The flag is then saved
            // under "sp1", which StatementInfoActivity resets to false on revoke. SplashActivity
            // is restarted with false, and finish() removes this screen from the back stack.
            if (statementChecked) {
                //初始化敏感数据配置
                ((CustomApplication) getApplication()).initSensitiveDataConfig();
                //保存隐私协议是否同意状态
                ShareDataUtils.putValueWithContext(this, "sp1", true);
                SplashActivity.start(false);
                finish();
            } else {
                ToastUtils2.showShort("请先勾选【我同意】");
            }
        });

        binding.tvExit.setOnClickListener(v -> {
            // Shares the confirmation dialog with onBackPressed, so both ways out ask before
            // exiting.
            showExitDialog();
        });
    }

    @Override
    protected void setTitleName(TextView titleText) {
        // Hiding the left arrow leaves only two ways off this screen: agreeing, or confirming
        // exit.
        ivLeft.setVisibility(View.GONE);
        titleText.setText("隐私政策");
    }

    @Override
    public void initData() {
        String appNameStr = getString(R.string.app_name);
        String statementContentStr = getString(R.string.statement_content);
        String statementContentListStr = getString(R.string.statement_content_list);
        binding.tvAppName.setText(appNameStr);
        // Every occurrence of "app" is replaced by the app name, so "app will…" becomes
        // "<app_name> will…". The main text also gets a leading full-width-space indent.
        binding.tvStatementContent.setText("　　" + statementContentStr.replace("app", appNameStr));
        binding.tvStatementContentList.setText(statementContentListStr.replace("app", appNameStr));
        binding.tvStatementUrl.setText(binding.tvStatementUrl.getText().toString().replace("app", appNameStr));
        // Closes any SplashActivity still in the stack, so leaving this screen cannot land back on
        // the splash.
        ActivityStack.getInstance().finishBySimpleName(SplashActivity.class);
        // The subscription goes through addSubscription. An EventAction whose id is
        // "EventFinishStatement" lets other code close this screen.
        addSubscription(RxBus.getInstance().toObservable(EventAction.class).subscribe(new Action1<EventAction>() {
            @Override
            public void call(EventAction eventAction) {
                if (TextUtils.equals("EventFinishStatement", eventAction.id)) {
                    Activity activity = StatementActivity.this;
                    if (activity != null) {
                        activity.finish();
                    }
                }

            }
        }));
    }

    @Override
    public void initView() {
        parseIntent();
    }

    private void parseIntent() {
        intentValue = getIntent().getStringExtra("INTENT_KEY");
    }

    @Override
    public void onBackPressed() {
        // Back never simply pops this screen; it always asks for confirmation first.
        showExitDialog();
    }

    private void showExitDialog() {
        CusDialog dialog = new CusDialog(this);
        dialog.setTitleText("提示");
        dialog.setContent("确定要退出应用吗？");
        // The "退出" (exit) label sits in the cancel-button slot and runs exitApp. The "取消" (cancel)
        // label sits in the confirm slot with no listener.
        dialog.setCancelButton("退出", (dialog1, view) -> exitApp(dialog1,view));
        dialog.setConfirmButton("取消", null);
        dialog.showCancelable();
    }

    private static void exitApp(CusDialog dialog1, View view) {
        // The dialog is dismissed before the process-level exit runs.
        dialog1.dismiss();
        SafeCheckUtils.exitApp();
    }
}
