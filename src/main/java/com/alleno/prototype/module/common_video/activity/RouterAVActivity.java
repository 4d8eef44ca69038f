package com.alleno.prototype.module.common_video.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.commonvideo.CommonVideoManager;

import com.alleno.txutils.util.ActivityStack;

public class RouterAVActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Activity activity = ActivityStack.getInstance().findBySimpleName("HomeActivity"); // TEMP(protoC): findByClass(HomeActivity.class) once it is in the build
        if (activity == null)
            startActivity(new android.content.Intent().setClassName(this, "com.alleno.prototype.module.login.SplashActivity").putExtra("key_launch", "app")); // TEMP(protoC): SplashActivity.start()
        else
            CommonVideoManager.showIncomingDialog(activity, null);

        finish();
    }
}
