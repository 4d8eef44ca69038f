/*
 * Checks the camera permission and asks for it if missing. Once it is granted, it opens
 * QRScanActivity with the "tips" extra passed on and finishes itself. A denial is reported through
 * QRScanActivity's static callback instead.
 */
package cn.org.bjca.signet.component.qr.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.org.bjca.signet.component.qr.R;
import cn.org.bjca.signet.component.qr.bean.QrResultBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 先申请相机权限，权限通过后再拉起二维码扫描页面
 */
public class RequestPermissionActivity extends Activity {
    /**
     * A single bean, filled only by reportError.
     */
    private QrResultBean result = new QrResultBean();

    private void startScanActivity() {
        Intent intent = new Intent();
        intent.setClass(this, QRScanActivity.class);
        intent.putExtra("tips", getIntent().getStringExtra("tips"));
        startActivity(intent);
        //此处应该finish
        finish();
    }

    /**
     * Collects only the permissions not yet granted. Request code 1 must match the check in
     * onRequestPermissionsResult.
     */
    public void requestCameraPermission() {
        List<String> permissionsList = new ArrayList<>();
        String[] permissions = new String[]{Manifest.permission.CAMERA};
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
            }
        }
        if (!permissionsList.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissionsList.toArray(new String[0]), 1);
        } else {
            // Nothing is missing, so scanning starts at once with no prompt.
            startScanActivity();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bjca_activity_request_permission);
        requestCameraPermission();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            // An empty result, which happens when the request is interrupted, takes neither branch
            // and leaves this activity open.
            if (grantResults.length > 0 && grantResults.length > 0) {
                // 有权限没有通过，返回错误
                for (int i = 0; i < permissions.length; i++) {
                    // Any single denial reports error 0x12200001 and stops the loop.
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        reportError("0x12200001", "未开启相机权限", "");
                        return;
                    }
                }
                //申请的权限全部允许
                startScanActivity();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     * @param code      二维码信息
     */
    private void reportError(String errorCode, String errorMsg, String code) {
        result.setErrCode(errorCode);
        result.setErrMsg(errorMsg);
        result.setQrCode(code);
        // The callback is read from QRScanActivity's static field, which must be set before this
        // activity runs.
        QRScanActivity.callback.onQrResult(result);
        finish();
    }
}
