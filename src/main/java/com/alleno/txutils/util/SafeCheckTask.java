/*
 * Carries a context, message, level and callback so a safety dialog can be posted as a Runnable;
 * executeSafeTask posts it to the UI thread and run() hands the fields to
 * SafeCheckUtils.showSafeTip.
 */
package com.alleno.txutils.util;

import android.content.Context;

import com.alleno.txutils.util.imp.CheckLevel;

import safety.SafeCheckCallback;

/**
 * @Description 在主线程显示安全提示弹窗的任务
 */
public final class SafeCheckTask implements Runnable {
    public final Context context;
    public final String message;
    public final CheckLevel level;
    public final SafeCheckCallback callback;

    public SafeCheckTask(Context context, String message, SafeCheckCallback callback, CheckLevel level) {
        super();
        this.context = context;
        this.message = message;
        this.level = level;
        this.callback = callback;
    }

    @Override
    public final void run() {
        SafeCheckUtils.showSafeTip(context, message, callback, level);
    }
}
