/*
 * Shows centred, lightly dimmed loading dialogs and keeps them on a static stack. showLoading
 * builds a dialog on the current top activity, shows it and pushes it. dismissTop pops the most
 * recent dialog and dismisses it. Both go through ThreadUtils.runOnUiThread, so the stack is only
 * touched on the UI thread. Each showLoading call needs its own dismissTop call to close it.
 */
package com.alleno.txutils.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.alleno.txutils.R;

import java.util.Stack;

/**
 * 加载动画对话框
 */
public class LoadingDialog extends Dialog {

    /**
     * Created lazily on the first show; null means no dialog has been shown yet.
     */
    private static Stack<LoadingDialog> dialogStack;

    public LoadingDialog(Context context) {
        this(context, R.style.Loading_Progress);
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }


    private void init() {
        setContentView(createContentView());
        setCancelable(true);
        // The back key closes the dialog but touches outside do not. A dialog closed with back
        // stays on the stack until a later dismissTop pops it.
        setCanceledOnTouchOutside(false);

        getWindow().getAttributes().gravity = Gravity.CENTER;

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // A dim of 0.1 lets most of the screen behind show through.
        params.dimAmount = 0.1f;// 设置背景透明度 0-1
        getWindow().setAttributes(params);
    }

    private View createContentView() {
        View loadingDialogView = LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog_loading, null);
        loadingDialogView.setVisibility(View.VISIBLE);
        return loadingDialogView;
    }

    private static void popAndDismiss() {
        if (CollectionUtils.isEmpty(dialogStack)) {
            return;
        }
        LoadingDialog dialog = dialogStack.pop();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private static void createAndShow() {
        if (dialogStack == null) {
            dialogStack = new Stack<>();
        }
        LoadingDialog dialog = new LoadingDialog(ActivityUtils.getTopActivity());
        dialog.show();
        // Pushed after show, so dismissTop always closes the newest dialog first.
        dialogStack.add(dialog);
    }

    public static void showLoading() {
        ThreadUtils.runOnUiThread(LoadingDialog::createAndShow);

    }

    /**
     * Does nothing when no dialog has been shown yet or all have been popped. Emptiness is checked
     * in popAndDismiss, on the UI thread, after earlier posted shows have run.
     */
    public static void dismissTop() {
        ThreadUtils.runOnUiThread(LoadingDialog::popAndDismiss);
    }
}
