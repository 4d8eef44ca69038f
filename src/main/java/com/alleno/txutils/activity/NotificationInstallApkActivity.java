package com.alleno.txutils.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;

/**
 * 功能描述：安装文件跳板中转Activity
 */
public class NotificationInstallApkActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishes in every case, so nothing is ever shown; the path is used only when FileUtils.H
        // accepts it.
        String apkPath = getIntent().getStringExtra("apk_path");
        if (FileUtils.isFileExists(apkPath)) {
            AppUtils.installApp(apkPath);
        }
        finish();
    }
}
