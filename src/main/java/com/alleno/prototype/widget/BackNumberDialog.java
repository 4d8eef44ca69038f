/*
 * A rounded dialog that asks for a text reason and passes it to a callback. The constructor
 * inflates the layout and keeps references to the title, input and buttons. setOnConfirmClick
 * attaches the button handlers, and showDialog then sets the content and displays the dialog.
 * Confirm rejects blank input with a toast; otherwise it passes the text on and dismisses. Cancel
 * and a successful confirm both dismiss, then hide the host activity's keyboard 100 ms later.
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

public class BackNumberDialog extends Dialog {

    /**
     * Inflated once in the constructor and attached to the window only in showDialog.
     */
    private View contentView;
    /**
     * Never changed in this class, so the dialog can always be dismissed by touching outside or
     * pressing back.
     */
    private boolean canceledOnTouchOutside = true;
    private boolean cancelable = true;
    private Context context;
    TextView titleView;
    EditText reasonEdit;
    TextView confirmButton;
    TextView cancelButton;
    /**
     * No setter in this class assigns it. While null, the blank-input toast falls back to the
     * default prompt.
     */
    String hint;

    /**
     * The views are inflated here so they exist before any setter runs. requestWindowFeature has
     * to come before content is set, which is why setContentView waits for showDialog.
     */
    public BackNumberDialog(@NonNull Context context) {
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
     * 显示
     */
    public void showDialog() {
        // Showing the dialog does not attach any click listeners, so setOnConfirmClick must be
        // called first or neither button does anything.
        setContentView(contentView);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        setCancelable(cancelable);
        show();
    }

    public BackNumberDialog setOnConfirmClick(final OnConfirmListener2 listener) {
        cancelButton.setOnClickListener((View.OnClickListener) view -> {
            dismiss();
            // The no-argument Handler posts to the calling thread's Looper, here the UI thread.
            // The 100 ms delay lets the dismiss finish before the keyboard is hidden.
            new Handler().postDelayed(() -> finishActivity(), 100);
        });
        confirmButton.setOnClickListener((View.OnClickListener) view -> handleConfirm(listener, view));
        return this;
    }

    private void finishActivity(){
        // The cast requires the context to be an Activity. The finishing check skips hiding the
        // keyboard when the host is already closing.
        if (context != null && !((Activity) context).isFinishing()) {
            KeyboardHelper.hideKeyboard((Activity) context);
        }
    }

    private void finishHostActivity(){
        if (context != null && !((Activity) context).isFinishing()) {
            KeyboardHelper.hideKeyboard((Activity) context);
        }
    }

    private void handleConfirm(final OnConfirmListener2 listener, View view) {
        // Trimming is used only for this check, so input of only spaces counts as empty. Text that
        // passes is handed on with its spaces kept.
        if (TextUtils.isEmpty(getInputText().trim())) {
            ToastUtils2.showShort(TextUtils.isEmpty(hint) ? "请输入" : hint);
            return;
        }
        // Called before dismiss, so the callback still sees the dialog's views while it is
        // showing.
        listener.onOKClick(getInputText());
        dismiss();

        new Handler().postDelayed(() -> finishHostActivity(), 100);

    }

    /**
     * Returns "" only if the input view was not found in the inflated layout.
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
