/*
 * A two-button dialog built with a fluent API. The constructor inflates the layout once and caches
 * its title, content, confirm, cancel and divider views. The setters change those cached views and
 * return this for chaining, and showDialog attaches the view and shows the dialog. Because the
 * setters act on the cached views, they can run before showDialog. A button click goes to its
 * DialogClickListener, which receives the dialog and the button and decides whether to dismiss, or
 * dismisses the dialog directly when no listener was given.
 */
package com.alleno.txutils.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alleno.txutils.R;
import com.alleno.txutils.util.DisplayUtils;

public class CusDialog extends Dialog {
    private final Context context;
    private final View rootView;
    private TextView titleView;
    private TextView contentView;
    private TextView confirmView;
    private TextView cancelView;
    private View dividerView;

    public CusDialog(@NonNull Context context) {
        super(context, R.style.CornerDialog);
        this.context = context;
        rootView = createView();
        // Must come before any content is set; that holds because setContentView only runs in
        // showDialog.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    private View createView() {
        // Inflated with a null parent, so the XML root's layout params are not applied at this
        // point.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_dialog_layout, null);
        titleView = view.findViewById(R.id.tv_custom_dialog_title);
        contentView = view.findViewById(R.id.tv_custom_dialog_content);
        // Sets 16dp horizontal padding in code and zero vertical padding, replacing any padding
        // the layout sets on this view.
        contentView.setPadding(DisplayUtils.dpToPx(context, 16), 0,
                DisplayUtils.dpToPx(context, 16), 0);
        confirmView = view.findViewById(R.id.tv_custom_dialog_confirm);
        cancelView = view.findViewById(R.id.tv_custom_dialog_cancel);
        dividerView = view.findViewById(R.id.v_divider_cancel);
        return view;
    }

    public static CusDialog create(final Context context) {
        // Equivalent to calling the constructor; it only exists for chaining.
        CusDialog dialog = new CusDialog(context);
        return dialog;
    }

    /**
     * "left" maps to START and "right" to END; anything else, including null or "center", centers
     * the text horizontally. Listing default before "right" does not change this, because Java
     * matches the case labels first.
     */
    public CusDialog setContentGravity(String gravity) {
        if (gravity == null) {
            gravity = "center";
        }
        switch (gravity) {
            case "left":
                contentView.setGravity(Gravity.START);
                break;
            default:
                contentView.setGravity(Gravity.CENTER_HORIZONTAL);
                break;
            case "right":
                contentView.setGravity(Gravity.END);
                break;
        }
        return this;
    }

    public CusDialog setContent(final CharSequence content) {
        // Forces the view visible whatever state the layout gives it; setTitleText does the same
        // for the title.
        contentView.setVisibility(View.VISIBLE);
        contentView.setText(content);

        return this;
    }

    public CusDialog setTitleText(final CharSequence title) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);

        return this;
    }

    public CusDialog setCancelButton(final CharSequence cancelText,
                                     final DialogClickListener listener) {

        cancelView.setText(cancelText);
        // The click goes through onCancelClick, so passing a null listener makes the button simply
        // dismiss.
        cancelView.setOnClickListener(view -> onCancelClick(listener, view));
        return this;
    }

    public CusDialog setButtonsVisibility(int visible) {
        // Only the cancel button and its divider change; e.g. passing View.GONE leaves just the
        // confirm button.
        cancelView.setVisibility(visible);
        dividerView.setVisibility(visible);
        return this;
    }

    public CusDialog setCancelTextColor(String color) {
        // Null or empty strings are skipped. Color.parseColor accepts #RRGGBB, #AARRGGBB or a
        // named color, and an unparsable value throws IllegalArgumentException, which is caught
        // and logged, leaving the color as it was.
        if (!TextUtils.isEmpty(color) && color.length() >= 1) {
            try {
                int c = Color.parseColor(color);
                cancelView.setTextColor(c);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    public CusDialog setConfirmButton(final CharSequence confirmText,
                                      final DialogClickListener listener) {

        confirmView.setText(confirmText);
        confirmView.setOnClickListener(view -> onConfirmClick(listener, view));
        return this;
    }

    /**
     * Same parsing rules as setCancelTextColor, applied to the confirm button.
     */
    public CusDialog setConfirmTextColor(String color) {
        if (!TextUtils.isEmpty(color) && color.length() >= 1) {
            try {
                int c = Color.parseColor(color);
                confirmView.setTextColor(c);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    /**
     * With a listener, the dialog stays open unless the listener dismisses it; the listener
     * receives confirmView as its view argument.
     */
    private void onConfirmClick(final DialogClickListener listener, final View view) {
        if (listener == null) {
            dismiss();
            return;
        }

        listener.onClick(this, confirmView);
    }

    private void onCancelClick(final DialogClickListener listener, final View view) {

        if (listener == null) {
            dismiss();
            return;
        }

        listener.onClick(this, cancelView);
    }

    /**
     * 显示可取消的dialog
     */
    public void showCancelable() {
        showDialog(true);
    }

    /**
     * @param cancelable 决定dialog是否可以取消
     */
    public void showDialog(boolean cancelable) {
        // The cached view is only attached here, at show time.
        setContentView(rootView);
        // This one flag controls both the back key and outside-touch cancellation.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        // Shows only when the context is an Activity that is not finishing. The context is cast to
        // Activity, so any other context type throws ClassCastException here.
        if (context != null && !((Activity) context).isFinishing()) {
            show();
        }
    }

    public interface DialogClickListener {
        void onClick(CusDialog dialog, View view);
    }
}
