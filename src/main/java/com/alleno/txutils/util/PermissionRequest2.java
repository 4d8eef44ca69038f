/*
 * Requests Android runtime permissions for the activity on top when the builder is created,
 * showing a top bar that explains each missing permission while the system prompt is up. Callers
 * chain with(), optional description and listener setters, then request(); request() drops already
 * granted permissions, shows the explanation and hands the request to PermissionUtils, whose
 * result arrives in onRequestResult. That method removes the bar or, when something is denied
 * forever, shows a dialog pointing to app settings, then calls each listener that is set once and
 * clears it. Static helpers check permissions and open notification or app settings.
 */
package com.alleno.txutils.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SnackbarUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.alleno.txutils.databinding.LayoutPermissionTopBarBinding;
import com.alleno.txutils.widget.CusDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 权限请求
 * 提供 系统权限请求以及权限被永久禁用情况下的提示
 *
 */
public class PermissionRequest2 {
    /**
     * 权限配置监听器
     */
    private PermissionAllListener allListener;
    /**
     * All three listeners are optional and independent; onRequestResult calls every one that is
     * set and then clears it, so each fires at most once per builder.
     */
    private PermissionListener grantListener;
    private PermissionResultListener resultListener;

    /**
     * 当前上下文
     */
    private final Activity activity;
    /**
     * 权限数组
     */
    private String[] permissions;
    /**
     * 权限描述信息（用于顶部提示中显示）
     */
    private StringBuilder description;

    /**
     * 在当前界面中 传入申请的权限数组
     *
     * @param permissions 权限数组
     */
    private PermissionRequest2(String... permissions) {
        // The activity is taken once here, so the bar and dialog attach to whatever was on top
        // when with() ran; if it is null, toasts are used instead.
        this.activity = ActivityUtils.getTopActivity();
        // showPermissionDescription later replaces this array with only the ungranted entries,
        // which is what actually gets requested.
        this.permissions = permissions;
    }

    /**
     * 申请权限
     *
     * @param permissions 权限
     */
    public static PermissionRequest2 with(String... permissions) {
        return new PermissionRequest2(permissions);
    }


    /*******************************************  权限授权结果监听配置   **********************************/
    public interface PermissionAllListener {
        /**
         * 权限授权结果
         *
         * @param allGranted    权限是否全部授权通过
         * @param grantedList    授权通过列表
         * @param deniedForever 被永久拒绝的权限列表
         * @param deniedList     被拒绝的权限列表
         */
        void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedForever, @NonNull List<String> deniedList);
    }

    /**
     * 设置权限授权结果的监听
     *
     * @param listener 权限授权结果监听
     */
    public PermissionRequest2 setAllListener(PermissionAllListener listener) {
        this.allListener = listener;
        return this;
    }


    /*******************************************  权限操作结果监听配置   **********************************/
    public interface PermissionListener {
        /**
         * 授权通过
         */
        void onGranted();
        /**
         * 授权拒绝
         */
        void onDenied();
    }

    /**
     * 设置权限授权结果监听
     *
     * @param grantListener 授权结果监听
     */
    public PermissionRequest2 setGrantListener(PermissionListener grantListener) {
        this.grantListener = grantListener;
        return this;
    }

    /*******************************************  权限操作结果监听回调   **********************************/
    public interface PermissionResultListener {
        /**
         * 授权通过
         */
        void onGranted(@NonNull List<String> grantedList);
        void onDenied(@NonNull List<String> deniedForever, @NonNull List<String> deniedList);
    }

    /**
     * 获取权限回调
     *
     * @param resultListener 获取权限回调
     */
    public PermissionRequest2 setResultListener(PermissionResultListener resultListener) {
        this.resultListener = resultListener;
        return this;
    }


    /**
     * 添加权限描述说明
     *
     * @param permissionDesc 权限描述说明
     */
    private void appendDescription(final String permissionDesc) {
        // Skips text already present, so pairs sharing one sentence, like read and write storage
        // or fine and coarse location, add it once; description must already be non-null, which
        // showPermissionDescription ensures first.
        if (!description.toString().contains(permissionDesc)) {
            if (!TextUtils.isEmpty(description)) {
                description.append("\n");
            }
            description.append(permissionDesc);
        }
    }


    /**
     * 设置自定义权限说明内容
     *
     * @param permissionDesc 权限说明内容
     */
    public PermissionRequest2 setDescription(String permissionDesc) {
        // A null or empty text keeps any earlier description; a non-empty one also stops
        // showPermissionDescription from building the default per-permission list.
        if (!TextUtils.isEmpty(permissionDesc)) {
            this.description = new StringBuilder(permissionDesc);
        }
        return this;
    }

    /**
     * 显示权限描述说明
     */
    private void showPermissionDescription() {

        List<String> result = new ArrayList<>(Arrays.asList(permissions));
        //移除已授权的权限
        for (int i = result.size() - 1; i >= 0; --i) {
            if (hasPermissions(result.get(i))) {
                result.remove(i);
            }
        }
        // Overwrites the field, so request() asks only for these; e.g. [CAMERA, RECORD_AUDIO] with
        // camera already granted becomes [RECORD_AUDIO].
        permissions = result.toArray(new String[0]);

        //获取权限描述说明集合
        if (TextUtils.isEmpty(description)) {
            description = new StringBuilder("\u8bbe\u5907\u6743\u9650\u4f7f\u7528\u8bf4\u660e\uff1a");

            // The builder starts with a header, so each added sentence lands on its own line;
            // [CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE] gives the header, the camera
            // line and one storage line.
            for (final String permission : permissions) {
                // A null entry would make the string switch throw, so it is skipped.
                if (permission == null) {
                    continue;
                }
                switch (permission) {
                    case Manifest.permission.RECORD_AUDIO:
                        appendDescription("\u5f55\u97f3\u6743\u9650\uff0c\u7528\u4e8e\u53d1\u9001\u5f55\u97f3\u548c\u8bed\u97f3\u901a\u8bdd\u573a\u666f;");
                        break;
                    case Manifest.permission.READ_EXTERNAL_STORAGE:
                    case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                        appendDescription("\u8bfb\u5199\u6743\u9650\uff0c\u7528\u4e8e\u52a0\u8f7dAPP\u6570\u636e\u3001\u9009\u62e9\u5a92\u4f53\u6587\u4ef6\u573a\u666f;");
                        break;
                    case Manifest.permission.CALL_PHONE:
                        appendDescription("\u7535\u8bdd\u6743\u9650\uff0c\u7528\u4e8e\u901a\u8baf\u5f55\u4e2d\u62e8\u6253\u6210\u5458\u7535\u8bdd\u573a\u666f;");
                        break;
                    case Manifest.permission.CAMERA:
                        appendDescription("\u76f8\u673a\u6743\u9650\uff0c\u7528\u4e8e\u53d1\u9001\u7167\u7247\u3001\u89c6\u9891\u548c\u89c6\u9891\u901a\u8bdd\u3001\u4fee\u6539\u5934\u50cf\u573a\u666f;");
                        break;
                    case Manifest.permission.ACCESS_FINE_LOCATION:
                    case Manifest.permission.ACCESS_COARSE_LOCATION:
                        appendDescription("\u5b9a\u4f4d\u6743\u9650\uff0c\u7528\u4e8e\u804a\u5929\u9875\u9762\u53d1\u9001\u4f4d\u7f6e\u3001\u83b7\u53d6\u5f53\u524d\u5b9a\u4f4d\u573a\u666f;");
                        break;
                    default:
                        // Every unlisted permission shares one generic sentence, added only once
                        // however many such permissions there are.
                        appendDescription("APP\u6743\u9650\uff0c\u7528\u4e8e\u529f\u80fd\u6b63\u5e38\u4f7f\u7528;");
                        break;
                }
            }
        }

        if (activity != null) {
            try {
                LayoutPermissionTopBarBinding topBarBinding = LayoutPermissionTopBarBinding.inflate(LayoutInflater.from(activity));
                ViewGroup.LayoutParams layoutParams = topBarBinding.vDivider.getLayoutParams();
                // Sizing the divider to the status bar height keeps the text below the status bar.
                layoutParams.height = BarUtils.getStatusBarHeight();
                topBarBinding.vDivider.setLayoutParams(layoutParams);
                topBarBinding.tvPermissionDes.setText(description);

                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // An indefinite snackbar with a transparent background on the decor view hosts the
                // inflated bar; it stays until SnackbarUtils.dismiss() runs from onRequestResult
                // or the dialog's dismissal.
                SnackbarUtils
                        .with(this.activity.getWindow().getDecorView())
                        .setDuration(SnackbarUtils.LENGTH_INDEFINITE)
                        .setBgColor(0)
                        .show(true);
                SnackbarUtils.addView(topBarBinding.getRoot(), params);

            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while building the bar falls back to a long toast with the same
                // text, so the explanation is still shown.
                ToastUtils2.showLong(description);
            }

        } else {
            ToastUtils2.showLong(description);
        }
    }

    /**
     * 判断是否所有权限都已经授权
     *
     * @return 是否都已授权
     */
    public static boolean hasPermissions(String... permissions) {
        // Delegates to PermissionUtils.isGranted with all given permissions;
        // showPermissionDescription also calls it with a single one.
        return PermissionUtils.isGranted(permissions);
    }

    /**
     * 开启通知栏权限，无法打开通知设置时打开应用详情设置页
     */
    public static void openNotificationSettings() {
        // When the notification settings screen cannot be started, the app's details settings page
        // is opened instead.
        if (!ActivityUtils.startActivity(createNotificationSettingsIntent())) {
            AppUtils.launchAppDetailsSettings();
        }
    }

    /**
     * 开启通知栏权限（适配android 8.0及以上系统）
     *
     * @return 打开通知设置页的 Intent
     */
    public static Intent createNotificationSettingsIntent() {
        Intent intent = new Intent();
        // Package name and uid come from the application context, so no activity is needed.
        Context context = Utils.getApp();
        String packageName = context.getPackageName();
        //8.0及以上
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName);
        } else {
            // Below Android 8.0 the action is given as a literal string, with the package name and
            // app uid under plain extra keys.
            intent.setAction("android.settings.ACTION_APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", packageName);
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        }
        return intent;
    }

    /**
     * 发起权限请求
     */
    public void request() {
        // With nothing to ask for, returns without requesting and without calling any listener.
        if (permissions == null || permissions.length == 0) {
            return;
        }

        // The bar is only shown when something is still missing; when all are granted the request
        // below still runs with the unchanged array.
        if (!hasPermissions(permissions)) {
            showPermissionDescription();
        }

        // 申请权限
        PermissionUtils.permission(permissions)
                .callback(this::onRequestResult)
                .request();
    }


    /**
     * 授权结果回调
     * @param allGranted    权限是否全部授权通过
     * @param grantedList    授权通过的权限列表
     * @param deniedForever 被永久拒绝的权限列表
     * @param deniedList    被拒绝的权限列表
     */
    private void onRequestResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedForever, @NonNull List<String> deniedList) {
        // Permissions denied forever lead to a dialog offering app settings; the bar then stays
        // until the dialog is dismissed, since onDismiss clears it.
        if (!CollectionUtils.isEmpty(deniedForever)) {
            if (activity != null) {
                CusDialog cusDialog = new CusDialog(activity);
                cusDialog.setTitleText("\u63d0\u793a");
                cusDialog.setContent("\u6743\u9650\u88ab\u7981\u7528\uff0c\u90e8\u5206\u529f\u80fd\u5c06\u53d7\u5230\u5f71\u54cd\uff0c\u8bf7\u524d\u5f80\u8bbe\u7f6e\u624b\u52a8\u5f00\u542f\u3002");
                cusDialog.setCancelButton("\u6682\u4e0d\u5f00\u542f", null);
                cusDialog.setConfirmButton("\u524d\u5f80\u8bbe\u7f6e", (dialog, view) -> onSettingsClick(dialog, view));
                cusDialog.setOnDismissListener(dialog -> onDismiss(dialog));
                cusDialog.showDialog(false);
            } else {
                // Without an activity there is no dialog, so the bar is cleared and a toast points
                // the user to settings.
                SnackbarUtils.dismiss();
                ToastUtils2.showLong("\u6743\u9650\u88ab\u7981\u7528\uff0c\u8bf7\u524d\u5f80\u8bbe\u7f6e\u5f00\u542f");
            }
        } else {
            // Nothing was denied forever, so the bar is removed right away.
            SnackbarUtils.dismiss();
        }

        // 完整授权结果监听
        if (allListener != null) {
            allListener.onResult(allGranted, grantedList, deniedForever, deniedList);
            allListener = null;
        }

        // 授权通过或拒绝监听
        if (grantListener != null) {
            // Only deniedList decides here: empty means onGranted, otherwise onDenied.
            if (deniedList.isEmpty()) {
                grantListener.onGranted();
            } else {
                grantListener.onDenied();
            }
            grantListener = null;
        }

        // 授权列表回调监听
        if (resultListener != null) {
            // onGranted runs when the filtered array is empty or at least one permission was
            // granted; onDenied is checked separately, so both can fire for a partly granted
            // request.
            if (this.permissions.length == 0 || grantedList.size() > 0) {
                resultListener.onGranted(grantedList);
            }
            if (!deniedList.isEmpty()) {
                resultListener.onDenied(deniedForever, deniedList);
            }
            resultListener = null;
        }
    }

    /**
     * Runs on any dismissal of the forever-denied dialog, including after the settings button, so
     * the bar does not outlive it.
     */
    private static void onDismiss(DialogInterface dialog) {
        SnackbarUtils.dismiss();
    }

    private static void onSettingsClick(CusDialog dialog, View view) {
        dialog.dismiss();
        // The dialog is closed before the app details settings page opens.
        AppUtils.launchAppDetailsSettings();
    }

}
