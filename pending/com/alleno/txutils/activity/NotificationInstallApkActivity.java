package com.alleno.txutils.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.g_2;
import com.blankj.utilcode.util.s_2;

/**
 * 功能描述：安装文件跳板中转Activity
 */
public class NotificationInstallApkActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishes in every case, so nothing is ever shown; the path is used only when s_2.H
        // accepts it.
        String apkPath = getIntent().getStringExtra("apk_path");
        if (s_2.H(apkPath)) {
            g_2.m(apkPath);
        }
        finish();
    }
}
