/*
 * Screen with no UI of its own, opened by the incoming-call notification. If HomeActivity is in
 * ActivityStack, it asks CommonVideoManager to show the incoming dialog there with a null payload;
 * otherwise it starts SplashActivity. In both cases it finishes at once.
 */
package com.alleno.prototype.module.common_video.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.commonvideo.CommonVideoManager;

import com.alleno.prototype.module.login.SplashActivity;
import com.alleno.prototype.module.main.activity.HomeActivity;
import com.alleno.txutils.util.ActivityStack;

public class RouterAVActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Activity activity = ActivityStack.getInstance().findByClass(HomeActivity.class);
        if (activity == null)
            SplashActivity.start();
        else
            CommonVideoManager.showIncomingDialog(activity, null);

        finish();
    }
}
