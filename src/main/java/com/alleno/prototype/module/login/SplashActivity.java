/*
 * Decides where the app goes at launch. It checks a stored acceptance flag, fetches app config,
 * sometimes waits for that config to load, and then opens the home or login screen based on the
 * saved session. onCreate reads the "key_launch" extra into fromApp before checkEntry runs.
 * checkEntry then stores statementAccepted, which goHome and goLogin read, so this order of calls
 * matters. The static start methods relaunch this activity and can set that extra so config
 * loading is skipped.
 */
package com.alleno.prototype.module.login;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.config.AppConfigCallback;
import app.config.AppConfigManager;
import app.session.BoolConstants;
import app.session.UserSession;

import com.blankj.utilcode.util.ActivityUtils;
import com.alleno.prototype.module.main.activity.HomeActivity;
import com.alleno.prototype.module.setting.activity.StatementActivity;
import com.alleno.txutils.network.model.APPConfigParam;
import com.alleno.txutils.util.DisplayUtils;
import com.alleno.txutils.util.SafeCheckUtils;
import com.alleno.txutils.util.ShareDataUtils;
import com.alleno.txutils.widget.CusDialog;

import java.util.List;

public class SplashActivity extends Activity {
    private boolean statementAccepted;
    private boolean fromApp;

    @Override
    public Resources getResources() {
        // Every resource lookup in this activity goes through DisplayUtils.resetFontScale applied
        // to the base resources.
        return DisplayUtils.resetFontScale(this, super.getResources());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When an existing task is only brought to the front, the activity closes at once instead
        // of running the entry checks again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        parseLaunchSource();
        checkEntry();
    }

    private void checkEntry() {
        // Reads the stored boolean under "sp1", or false when it is absent; until it is true the
        // user is sent to StatementActivity with "login" and nothing else runs.
        statementAccepted = ShareDataUtils.getValueWithContext(this, "sp1", Boolean.FALSE).booleanValue();
        if (!statementAccepted) {
            startActivity(new Intent(this, StatementActivity.class).putExtra("INTENT_KEY", "login"));
            return;
        }
        AppConfigManager.fetchAppConfig();
        // With BoolConstants.TRUE_C set, a relaunch marked "app" routes straight away, while a
        // plain start waits for loadAppConfig.
        if (BoolConstants.TRUE_C) {
            if (fromApp) {
                routeByLoginState();
            } else {
                loadAppConfig();
            }
        } else {
            AppConfigManager.saveParams(null);
            routeByLoginState();
        }
    }

    private void loadAppConfig() {
        AppConfigManager.loadParams(this, new AppConfigCallback() {
            @Override
            public void onLoaded(List<APPConfigParam> list) {
                routeByLoginState();
            }

            @Override
            public void onFailure(int code, String message) {
                // A 404 is handled like success and routing continues. Any other code shows a
                // dialog whose buttons exit the app or call loadAppConfig again, which registers a
                // fresh callback, so each failed retry brings up a new dialog.
                if (code == 404) {
                    routeByLoginState();
                } else {
                    CusDialog.create(SplashActivity.this)
                             .setTitleText("提示")
                             .setContent("初始化配置异常,请检查网络后重试")
                             .setCancelButton("退出", (dialog, view) -> {
                                 dialog.dismiss();
                                 SafeCheckUtils.exitApp();
                             }).setConfirmButton("重试", (dialog, view) -> {
                                 dialog.dismiss();
                                 loadAppConfig();
                             }).showDialog(false);
                }
            }
        });
    }


    private void routeByLoginState() {
        String account = UserSession.getInstance()
                                    .getNimAccount(this);
        String token = UserSession.getInstance()
                                  .getNimToken(this);
        // Home needs a logged-in session plus a non-empty account and token; if any of these is
        // missing or empty, the user goes to login.
        if (UserSession.isLoggedIn() && !TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            goHome();
        } else {
            goLogin();
        }
    }

    private void parseLaunchSource() {
        Intent intent = getIntent();
        String start = intent.getStringExtra("key_launch");
        // fromApp is true only for the exact extra value "app"; a missing extra gives false.
        fromApp = TextUtils.equals(start, "app");
    }

    private void goHome() {
        if (statementAccepted) {
            HomeActivity.start(this, false, true);
            // Finishing here keeps Back from returning to the splash screen.
            finish();
        } else {
            startActivity(new Intent(this, StatementActivity.class).putExtra("INTENT_KEY", "main"));
        }
        // Passing zero for both animations replaces the default transition into the screen just
        // started.
        overridePendingTransition(0, 0);
    }

    private void goLogin() {
        if (statementAccepted) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            startActivity(new Intent(this, StatementActivity.class).putExtra("INTENT_KEY", "login"));
        }
        overridePendingTransition(0, 0);
    }

    public static void start() {
        start(true);
    }

    public static void start(boolean isLaunch) {
        Bundle bundle = new Bundle();
        if (isLaunch) {
            // parseLaunchSource turns this extra into fromApp; start() with no arguments always
            // sets it.
            bundle.putString("key_launch", "app");
        }
        ActivityUtils.startActivity(bundle, SplashActivity.class);
    }
}
