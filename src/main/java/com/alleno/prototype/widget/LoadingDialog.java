/*
 * A centered, lightly dimmed loading dialog with an optional message. The constructor sets up the
 * window content, so setMessage can be called any time after construction. Builder only wraps
 * construction and returns the dialog through getDialog.
 */
package com.alleno.prototype.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alleno.prototype.R;

public class LoadingDialog extends Dialog {

    public static class Builder {
        private LoadingDialog dialog;

        public Builder(Context context) {
            this(context, R.style.Loading_Progress);
        }

        public LoadingDialog getDialog() {
            return dialog;
        }

        /**
         * The dialog is created at once with the given theme; the one-argument constructor uses
         * the loading style.
         */
        public Builder(Context context, int style) {
            dialog = new LoadingDialog(context, style);
        }
    }

    public LoadingDialog(Context context) {
        this(context, R.style.Loading_Progress);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        setupWindow();
    }

    private View createView() {
        // 获取Dialog布局
        View mContentView = LayoutInflater.from(getContext()).inflate(R.layout.progress_loading, null);
        mContentView.setVisibility(View.VISIBLE);

        return mContentView;
    }

    private void setupWindow() {
        setContentView(createView()); // 引入布局

        // Back closes the dialog but a touch outside does not. A dimAmount of 0.1 darkens the
        // content behind only slightly.
        setCancelable(true);
        setCanceledOnTouchOutside(false); // 点击外部不可dismiss
        getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.1f;
        getWindow().setAttributes(lp);
    }

    public void setMessage(CharSequence message) {
        TextView textView = findViewById(R.id.message);
        // Null or empty text hides the message view rather than showing an empty line.
        if (!TextUtils.isEmpty(message)) {
            textView.setText(message); // 设置文字描述
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // 忽略焦点变化
    }

}
