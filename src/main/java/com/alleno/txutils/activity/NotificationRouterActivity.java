package com.alleno.txutils.activity;

import android.app.Activity;
import android.os.Bundle;

import com.blankj.utilcode.util.AppUtils;

/** Target of the badge notification: brings the app to the front (or starts it) and closes. */
public class NotificationRouterActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.launchApp(getPackageName());
        finish();
    }
}
