/*
 * Uses the same reason dialog layout as BackNumberDialog but adds chainable setters for the
 * confirm label, title with hint, and initial text. Confirm also rejects input longer than 2000
 * characters. The setters work any time after construction because the constructor inflates the
 * views. After that, setOnConfirmClick wires the buttons and showDialog displays the dialog. A
 * valid confirm passes the raw text to the listener, dismisses, and hides the host keyboard 100 ms
 * later.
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

public class BackNumberDialogTwo extends Dialog {

    /**
     * Built in the constructor so the setters below can update child views before the dialog is
     * shown.
     */
    private View contentView;
    private boolean canceledOnTouchOutside = true;
    private boolean cancelable = true;
    private Context context;
    /**
     * Package-private views; code in this package could change them directly.
     */
    TextView titleView;
    EditText reasonEdit;
    TextView confirmButton;
    TextView cancelButton;
    String hint;

    public BackNumberDialogTwo(@NonNull Context context) {
        super(context, R.style.CornerDialog);
        this.context = context;
        contentView = createView();
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    private View createView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_back_number, null);
        titleView = contentView.findViewById(R.id.tv_custom_dialog_title);
        reasonEdit = contentView.findViewById(R.id.et_back_reason);
        confirmButton = contentView.findViewById(R.id.tv_custom_dialog_confirm);
        cancelButton = contentView.findViewById(R.id.tv_custom_dialog_cancel);
        return contentView;
    }


    /**
     * 设置确认按钮的文本
     */

    public BackNumberDialogTwo setConfirmText(String confirmText){
        // Changes the button label only; the click behaviour comes from setOnConfirmClick.
        this.confirmButton.setText(confirmText);
        return this;
    }


    public BackNumberDialogTwo setTitleAndHint(String title,String hint){
        // The same hint text is stored for the blank-input toast and shown as the input's
        // placeholder.
        this.hint = hint;
        this.titleView.setText(title);
        this.reasonEdit.setHint(hint);
        return this;
    }

    public BackNumberDialogTwo setInputText(String reason){
        // Pre-fills the input. Prefilled text still goes through the blank and length checks on
        // confirm.
        this.reasonEdit.setText(reason);
        return this;
    }


    /**
     * 显示
     */
    public void showDialog() {
        // setContentView runs here rather than in the constructor because requestWindowFeature had
        // to be called first.
        setContentView(contentView);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        setCancelable(cancelable);
        show();
    }

    public BackNumberDialogTwo setOnConfirmClick(final BackNumberDialogTwo.OnConfirmListener2 listener) {
        // Without this call the buttons have no listeners.
        cancelButton.setOnClickListener((View.OnClickListener) view -> {
            dismiss();
            // Delayed on the UI thread's Looper so the keyboard is hidden after the dismiss has
            // taken effect.
            new Handler().postDelayed(() -> finishActivity(), 100);
        });
        confirmButton.setOnClickListener((View.OnClickListener) view -> handleConfirm(listener, view));
        return this;
    }

    private void finishActivity(){
        // Requires an Activity context; an Activity that is already finishing is left alone.
        if (context != null && !((Activity) context).isFinishing()) {
            KeyboardHelper.hideKeyboard((Activity) context);
        }
    }

    private void finishHostActivity(){
        if (context != null && !((Activity) context).isFinishing()) {
            KeyboardHelper.hideKeyboard((Activity) context);
        }
    }

    private void handleConfirm(final BackNumberDialogTwo.OnConfirmListener2 listener, View view) {
        // Spaces only count as empty; the toast shows the hint set in setTitleAndHint, or the
        // default prompt.
        if (TextUtils.isEmpty(getInputText().trim())) {
            ToastUtils2.showShort(TextUtils.isEmpty(hint) ? "请输入" : hint);
            return;
        }
        // Counts UTF-16 chars of the untrimmed text, including spaces, so 2000 passes and 2001
        // shows the limit toast and keeps the dialog open.
        if(getInputText().length()>2000){
            ToastUtils2.showShort("常用语字数限制为2000字");
            return;
        }
        // Receives the text exactly as typed, with no trimming.
        listener.onOKClick(getInputText());
        dismiss();

        new Handler().postDelayed(() -> finishHostActivity(), 100);

    }

    /**
     * Falls back to "" only when the layout has no such input view.
     */
    public String getInputText() {
        if (reasonEdit != null) {
            return reasonEdit.getText().toString();
        }
        return "";
    }

    public interface OnConfirmListener2 {
        void onOKClick(String reason);
    }
}
