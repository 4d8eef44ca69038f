package com.alleno.prototype;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alleno.txutils.util.ActivityStack;
import com.alleno.txutils.util.ShareDataUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.Utils;
import com.therouter.InnerTheRouterContentProviderKt;
import com.therouter.TheRouter;
import com.alleno.prototype.module.session.SessionHelper;
import com.alleno.prototype.module.session.tools.NimSDKOptionConfig;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;

import app.config.RouterUtils;
import app.velreria.MiniAppManager;
import app.session.UserSession;

/**
 * The application: holds the session flags the screens share, keeps ActivityStack's screens, starts
 * the mini-program runtime with the app's module, and starts the SDKs that read personal data only
 * once the user has agreed to the privacy statement ("sp1").
 */
public class CustomApplication extends Application {
    /** Set when the IM account was signed in elsewhere; the home screen then returns to login. */
    public static boolean isShowKODialog;
    /** Set when the IM SDK will not log in again by itself; the home screen then returns to login. */
    public static boolean isWontAutoLogin;
    /** Set while the gesture lock must be drawn before the app is used. */
    public static boolean isShowLock;

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        ActivityUtils.addActivityLifecycleCallbacks(new Utils.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity) {
                ActivityStack.getInstance().push(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                ActivityStack.getInstance().setCurrentActivity(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityStack.getInstance().remove(activity);
            }
        });
        // The router's content provider does this on a device; hosts that start no providers need it here.
        InnerTheRouterContentProviderKt.setContext(this);
        TheRouter.init(this);
        RouterUtils.registerClassCheck();
        SessionHelper.init();
        MiniAppManager.initUniMP(this);
        MiniAppManager.registerUniModule(this);
        if (ShareDataUtils.getValueWithContext(this, "sp1", Boolean.FALSE)) {
            initSensitiveDataConfig();
        }
    }

    /**
     * Starts the IM SDK, signing in again with the stored IM account, as the statement allows.
     */
    public void initSensitiveDataConfig() {
        String account = UserSession.getInstance().getNimAccount(this);
        String token = UserSession.getInstance().getNimToken(this);
        LoginInfo loginInfo = TextUtils.isEmpty(account) || TextUtils.isEmpty(token) ? null : new LoginInfo(account, token);
        NIMClient.init(this, loginInfo, NimSDKOptionConfig.getSDKOptions(this));
    }

    public static String getCurProcessName(Context context) {
        return ProcessUtils.getCurrentProcessName();
    }
}
