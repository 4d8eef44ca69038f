/*
 * Collects a line of text in a modal dialog and hands it to a caller's listener. The constructor
 * inflates the content. setTitleAndHint, setRequireInput and setOnConfirmClick configure it
 * through chained calls, and showWithOptions attaches the content and shows it. The buttons
 * respond only after setOnConfirmClick has been called.
 */
package com.alleno.prototype.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alleno.prototype.R;
import com.alleno.txutils.util.ToastUtils2;

import app.helper.KeyboardHelper;

/**
 * @description 输入对话框
 */
public class CusInputDialog extends Dialog {
    EditText inputField;
    TextView confirmView;
    TextView cancelView;
    TextView titleView;

    String hintText;

    private View contentView;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private boolean requireInput = true;//内容是否为必填,默认必填

    private Context context;

    public CusInputDialog(@NonNull Context context) {
        super(context, R.style.CornerDialog);
        this.context = context;
        contentView = createView();
        // This must run before any content is added to the window; setContentView is deferred to
        // showWithOptions, which keeps that order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题
    }

    private View createView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_cus_input, null);

        titleView = contentView.findViewById(R.id.tv_custom_dialog_title);
        inputField = contentView.findViewById(R.id.et_back_reason);
        confirmView = contentView.findViewById(R.id.tv_custom_dialog_confirm);
        cancelView = contentView.findViewById(R.id.tv_custom_dialog_cancel);

        return contentView;
    }

    public String getInputText() {
        // Returns the raw text untrimmed; only the emptiness check in handleConfirm trims it.
        return inputField != null ? inputField.getText().toString() : "";
    }

    public CusInputDialog setRequireInput(boolean require) {
        requireInput = require;
        return this;
    }

    public CusInputDialog setTitleAndHint(String title, String hint) {
        // The hint is kept so the same text can be shown as the toast when required input is
        // missing.
        hintText = hint;
        titleView.setText(title);
        inputField.setHint(hint);
        return this;
    }

    public void showWithOptions(boolean cancelable) {
        setContentView(contentView);
        setCancelable(cancelable);//按返回键能否关闭
        setCanceledOnTouchOutside(cancelable);//点击窗口外部能否关闭
        show();
    }

    public CusInputDialog setOnConfirmClick(OnOkClickListener clickListener) {
        // Both buttons dismiss first and hide the soft keyboard 100 ms later. The hiding casts the
        // context to Activity, so the dialog must be built with an Activity.
        cancelView.setOnClickListener(view -> {
            dismiss();
            new Handler().postDelayed(this::hideKeyboardOnCancel, 100);
        });
        confirmView.setOnClickListener(view -> {
            handleConfirm(clickListener, view);
        });
        return this;
    }

    private void hideKeyboardOnCancel() {
        if (context != null && !((Activity) context).isFinishing()) {
            KeyboardHelper.hideKeyboard((Activity) context);
        }
    }

    private void hideKeyboardOnConfirm() {
        if (context != null && !((Activity) context).isFinishing()) {
            KeyboardHelper.hideKeyboard((Activity) context);
        }
    }


    private void handleConfirm(OnOkClickListener clickListener, View view) {
        // When input is required, blank or whitespace-only text shows a toast (the hint, or a
        // fixed prompt when no hint was set) and leaves the dialog open. Otherwise the listener
        // receives the untrimmed text, so clickListener must not be null.
        if (TextUtils.isEmpty(getInputText().trim()) && requireInput) {
            ToastUtils2.showShort(TextUtils.isEmpty(hintText) ? "请输入" : hintText);
        } else {
            clickListener.onOKClick(getInputText());
            dismiss();
            new Handler().postDelayed(this::hideKeyboardOnConfirm, 100);
        }
    }

    public interface OnOkClickListener {
        void onOKClick(String inputText);
    }

}
