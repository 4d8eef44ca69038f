/*
 * A toast-like overlay that adds a view directly to the WindowManager using TYPE_TOAST parameters.
 * Builder creates an ExToast and calls initLayoutParams, which fills layoutParams and fetches the
 * WindowManager. showRunnable sets the message text when there is one, removes the view if it is
 * already attached, and then adds it again. hideRunnable calls hide, which detaches the view and
 * clears the reference.
 */
package com.alleno.txutils.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alleno.txutils.R;

public class ExToast {

    private final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    /**
     * A no-argument Handler binds to the creating thread's Looper, so ExToast must be built on a
     * thread that has one.
     */
    private Handler handler = new Handler();
    private Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            // The text is set only when message is non-empty and the view contains a view with the
            // message id.
            if (!TextUtils.isEmpty(message) && view.findViewById(R.id.message) != null) {
                ((TextView) view.findViewById(R.id.message)).setText(message);
            }
            // Removing an attached view first keeps addView from being called on a view that
            // already has a parent, which WindowManager rejects.
            if (view.getParent() != null) {
                windowManager.removeView(view);
            }
            windowManager.addView(view, layoutParams);
        }
    };
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };
    private View view;
    private WindowManager windowManager;
    private String message;

    private void hide() {
        if (view != null) {
            if (view.getParent() != null) {
                // removeViewImmediate detaches synchronously, and clearing view afterward makes a
                // second hide call a no-op.
                windowManager.removeViewImmediate(view);
            }
            view = null;
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void initLayoutParams(Context context) {
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        layoutParams.setTitle("Toast");
        // Not focusable and not touchable, so input passes through to the windows underneath; the
        // screen stays on while the overlay is shown.
        layoutParams.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        // The WindowManager is looked up only once and reused afterward.
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // With BOTTOM gravity, y is an offset upward from the bottom edge, here 500 px.
        layoutParams.y = 500;
        layoutParams.packageName = context.getPackageName();
    }

    public static class Builder {

        private Context context;
        private ExToast toast = new ExToast();

        public Builder(Context context) {
            this.context = context;
            toast.initLayoutParams(context);
        }
    }
}
