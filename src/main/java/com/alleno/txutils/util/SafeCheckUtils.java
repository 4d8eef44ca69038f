/*
 * Checks the runtime environment for signs that it is unsafe and reports the outcome to the user
 * or caller. checkAppEnvWithCallback runs an ordered chain of checks on an IO thread, where the
 * first hit fixes a level and message, and handles that pair in onSuccess. UNSAFE opens a
 * SafeTipDialog; WARN and unknown levels go through showLevelTip, which posts a SafeCheckTask to
 * the UI thread that ends in showSafeDialog with exit and confirm buttons; SAFE goes straight to
 * the callback. Confirming passes through SafeConfirmClickListener and onSafeConfirm to
 * onConfirmClick, which dismisses and calls the callback; exiting calls exitApp.
 */
package com.alleno.txutils.util;

import android.content.Context;
import android.os.Debug;
import android.util.Pair;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.alleno.txutils.R;
import com.alleno.txutils.util.imp.CheckLevel;
import com.alleno.txutils.widget.CusDialog;

import java.lang.reflect.Field;

import app.dialog.SafeTipDialog;
import safety.SafeCheckCallback;
import app.session.BoolConstants;

/**
 * 应用安全检测
 */
public class SafeCheckUtils {

    /**
     * 显示安全提示
     *
     * @param context  上下文
     * @param message  安全提示内容
     * @param callback 安全检测回调
     */
    public static void showSafeTip(Context context, String message, SafeCheckCallback callback, CheckLevel level) {
        showSafeDialog(context, message, callback, level);
    }


    /**
     * 提示安全操作
     *
     * @param callback 对应的安全检测回调
     * @param level    对应的安全提示标签
     * @param message  安全检测信息
     * @param dialog   传入的dialog
     * @param v        点击view
     */
    public static void onSafeConfirm(SafeCheckCallback callback, CheckLevel level, String message, CusDialog dialog, View v) {
        onConfirmClick(callback, level, message, dialog, v);
    }

    /**
     * 显示安全警告弹窗
     *
     * @param context 上下文
     * @param level   对应的安全检测标签
     */
    static void showLevelTip(Context context, CheckLevel level, String message,SafeCheckCallback callback) {
        executeSafeTask(context, level, message, callback);
    }

    /**
     * 检测运行时是否安全
     *
     * @param context 上下文
     */
    public static void checkAppEnv(Context context) {
        checkAppEnvWithCallback(context, null);
    }


    /**
     * 检测运行时是否安全
     * （跳过检测时直接以安全结果执行传入的回调）
     * @param context  上下文
     * @param callback 检测结果回调
     */
    public static void checkAppEnvWithCallback(Context context, @Nullable SafeCheckCallback callback) {
        // When this constant is true no check runs, and a non-null callback gets SAFE with an
        // empty message at once.
        if (BoolConstants.FALSE_A) {
            if (callback != null) {
                callback.onResult(CheckLevel.SAFE, "");
            }
            return;
        }

        // Captured before the task is scheduled so the log in onSuccess reports the total
        // milliseconds up to the result.
        final long realTime = TimeUtils.getNowMills();
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Pair<CheckLevel, String>>() {

            @Override
            public Pair<CheckLevel, String> doInBackground() {
                // Order matters because the first hit decides: a rooted device with developer
                // options on reports the root message as UNSAFE, never the WARN.
                try {
                    // 安全检测1、签名校验
                    if (!SignatureChecker.isSignatureValid()) {
                        return Pair.create(CheckLevel.UNSAFE, StringUtils.getString(R.string.tip_safe_sign));
                    }
                    // 安全检测2、Root
                    if (DeviceUtils.isDeviceRooted()) {
                        return Pair.create(CheckLevel.UNSAFE, StringUtils.getString(R.string.tip_safe_root));
                    }
                    // 安全检测3、USB调试
                    if (DeviceUtils.isAdbEnabled()) {
                        return Pair.create(CheckLevel.UNSAFE, StringUtils.getString(R.string.tip_safe_usb));
                    }
                    // 安全检测4、Xposed框架检测
                    if (isXposedInstalled()) {
                        // Besides reporting, tries to switch off hooks through reflection before
                        // returning.
                        disableXposedHooks();
                        return Pair.create(CheckLevel.UNSAFE, StringUtils.getString(R.string.tip_safe_runtime));
                    }
                    //安全检测5、调试器检测
                    if (Debug.isDebuggerConnected()) {
                        return Pair.create(CheckLevel.UNSAFE, StringUtils.getString(R.string.tip_safe_runtime));
                    }
                    //安全检测6、开发者选项
                    if (DeviceUtils.isDevelopmentSettingsEnabled()) {
                        // Developer options only warn, so the user can confirm in the dialog and
                        // continue.
                        return Pair.create(CheckLevel.WARN, StringUtils.getString(R.string.tip_safe_dev_setting));
                    }
                    //安全检测7、模拟器
                    if (DeviceUtils.isEmulator()) {
                        // An emulator still counts as SAFE but carries a message, so the callback
                        // receives that non-empty text.
                        return Pair.create(CheckLevel.SAFE, StringUtils.getString(R.string.tip_safe_emulator));
                    }
                } catch (Exception e) {
                    // ignore
                }
                // Reached when no check matches or any check throws, so an exception counts as
                // SAFE with an empty message.
                return Pair.create(CheckLevel.SAFE, "");
            }

            @Override
            public void onSuccess(Pair<CheckLevel, String> pair) {
                LogUtils.dTag("safe", "checkAPPEnv \u8017\u65f6\uff1a" + (TimeUtils.getNowMills() - realTime));
                CheckLevel level = pair.first;
                String message = pair.second;
                // Non-SAFE results do not call the callback here; it runs later only if the user
                // confirms in the dialog, and the UNSAFE branch never passes it on.
                if (level != CheckLevel.SAFE) {
                    if (level == CheckLevel.WARN) {
                        //仅做提示
                        showLevelTip(context, level, message, callback);
                    } else if (level == CheckLevel.UNSAFE) {
                        //异常退出
                        final SafeTipDialog tipDialog = new SafeTipDialog(message, 5 * 1000);
                        // The UNSAFE dialog gets the message and 5 * 1000, that is 5000, but not
                        // the callback.
                        tipDialog.showDialog(false);
                    } else {//未支持到的其它的等级
                        //仅做提示
                        showLevelTip(context, level, message, callback);
                    }
                } else if (callback != null) {
                    callback.onResult(level, message);
                }
            }
        });
    }

    /**
     * 退出程序
     *
     */
    public static void exitApp() {
        AppUtils.exitApp();
        ProcessUtils.killAllBackgroundProcesses();
        // Each step is a further attempt to stop the app; System.exit(0) only matters if killing
        // the own process has not already ended it.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * 检测当前环境是否被安装了Xposed框架
     *
     * @return <tt>true</tt>表示检测到Xposed，<tt>false</tt>表示未检测到
     */
    public static boolean isXposedInstalled() {
        //检测Xposed程序是否被安装了
        if (AppUtils.isAppInstalled("de.robv.android.xposed.installer")) {
            return true;
        } else {
            //检测当前调用栈中是否存在Xposed Bridge
            try {
                // Throwing and catching a local exception captures the current call stack, whose
                // frames are then scanned for the bridge class name.
                throw new Exception("xx");
            } catch (Exception e) {
                StackTraceElement[] elements = e.getStackTrace();
                for (StackTraceElement element : elements) {
                    if (element.getClassName().contains("de.robv.android.xposed.XposedBridge")) {
                        return true;
                    }
                }
            }
        }
        // False only when the installer package is absent and no stack frame names the bridge
        // class.
        return false;
    }

    /**
     * 退出应用
     *
     * @param dialog 关闭弹窗
     * @param v      确定点击
     */
    private static void onExitClick(CusDialog dialog, View v) {
        dialog.dismiss();
        // The dialog is closed first, then the whole app is shut down.
        SafeCheckUtils.exitApp();
    }

    /**
     * 确认安全点击
     *
     * @param callback 回调任务
     * @param level    当前检测信息
     * @param message  不安全的环境信息
     * @param dialog   弹窗
     * @param v        点击
     */
    private static void onConfirmClick(SafeCheckCallback callback, CheckLevel level, String message, CusDialog dialog, View v) {
        dialog.dismiss();
        // The callback is optional; when checkAppEnv started the check it is null and confirming
        // just closes the dialog.
        if (callback != null) {
            callback.onResult(level, message);
        }
    }

    /**
     * 显示安全弹窗
     *
     * @param context  上下文
     * @param callback 对应的安全检测回调
     * @param level    对应的安全检测信息
     * @param message  不安全的环境信息
     */
    private static void showSafeDialog(Context context, String message, SafeCheckCallback callback, CheckLevel level) {
        // Cancel exits the app; confirm gives callback, level and message to a
        // SafeConfirmClickListener so the caller continues after the user accepts.
        CusDialog.create(context).setTitleText(StringUtils.getString(R.string.tip_safe_title))
                .setContent(message).setCancelButton("\u9000\u51fa\u5e94\u7528"
                        , (dialog, v) -> onExitClick(dialog, v))//安全退出
                .setConfirmButton("\u786e\u8ba4\u5b89\u5168",
                        new SafeConfirmClickListener(callback, level, message))//确认安全后继续使用
                .showDialog(false);
    }

    /**
     * 在主线程执行安全提示任务
     *
     * @param context  上下文
     * @param callback 回调
     * @param level    检测等级
     * @param message  检测信息
     */
    private static void executeSafeTask(Context context, CheckLevel level, String message, @Nullable SafeCheckCallback callback) {
        // Posting to the UI thread lets the dialog be built there whatever thread showLevelTip is
        // called on.
        ThreadUtils.runOnUiThread(new SafeCheckTask(context, message, callback, level));
    }

    /**
     * 禁用Xposed Hook
     */
    public static void disableXposedHooks() {
        try {
            // Loads the bridge class from the system class loader and sets its static disableHooks
            // field to true; any failure, such as the class being absent, is ignored without a
            // trace.
            Class<?> xposedHelpers = ClassLoader.getSystemClassLoader().loadClass("de.robv.android.xposed.XposedBridge");
            Field disableHooksFields = xposedHelpers.getDeclaredField("disableHooks");
            disableHooksFields.setAccessible(true);
            disableHooksFields.set(null, true);
        } catch (Exception e) {
        }
    }

}
