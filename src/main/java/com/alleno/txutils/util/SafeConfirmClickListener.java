/*
 * Confirm-button handler for the safety dialog: keeps the callback, level and message from
 * showSafeDialog and, on click, forwards them with the dialog to SafeCheckUtils.onSafeConfirm,
 * which dismisses the dialog and calls a non-null callback.
 */
package com.alleno.txutils.util;

import android.view.View;

import com.alleno.txutils.util.imp.CheckLevel;
import com.alleno.txutils.widget.CusDialog;

import safety.SafeCheckCallback;

/**
 * @Description 确认安全的按钮点击事件
 */
public final class SafeConfirmClickListener implements CusDialog.DialogClickListener {

    private final SafeCheckCallback callback;
    public final CheckLevel level;
    public final String message;

    public SafeConfirmClickListener(SafeCheckCallback callback, CheckLevel level, String message) {
        super();
        this.callback = callback;
        this.level = level;
        this.message = message;
    }

    /**
     * 安全操作
     *
     * @param dialog 关闭弹窗
     * @param v      确认点击
     */
    @Override
    public final void onClick(CusDialog dialog, View v) {
        SafeCheckUtils.onSafeConfirm(callback, level, message, dialog, v);
    }
}
