// Stand-in for XUI's MaterialDialog (not served): a Dialog with a title, content, a list of items and two buttons, built by its Builder.
package com.xuexiang.xui.widget.dialog.materialdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Builds its layout in code, with fixed text sizes, colours, paddings and a white background, so
 * theme and styling options of XUI's MaterialDialog have no effect in this stub; the Builder
 * offers only a title, content, a plain item list, a positive and a negative button and
 * cancelable, and no neutral button can be added, though DialogAction still has NEUTRAL.
 */
public class MaterialDialog extends Dialog {
    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text);
    }

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(builder.cancelable);
        Context context = builder.context;
        int pad = dp(context, 20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(0, pad, 0, dp(context, 8));
        if (!TextUtils.isEmpty(builder.title)) {
            TextView title = text(context, builder.title, 18, builder.titleColor);
            title.setGravity(builder.titleGravity.gravity);
            title.setPadding(pad, 0, pad, pad / 2);
            root.addView(title);
        }
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        if (!TextUtils.isEmpty(builder.content)) {
            TextView content = text(context, builder.content, 15, 0xFF757575);
            content.setPadding(pad, 0, pad, pad / 2);
            body.addView(content);
        }
        if (builder.items != null) {
            for (int i = 0; i < builder.items.length; i++) {
                final int position = i;
                TextView item = text(context, builder.items[i], 16, builder.itemsColor);
                item.setPadding(pad, pad / 2, pad, pad / 2);
                item.setOnClickListener(v -> {
                    dismiss();
                    if (builder.listCallback != null) {
                        builder.listCallback.onSelection(this, v, position, builder.items[position]);
                    }
                });
                body.addView(item);
            }
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(body);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        addButton(buttons, builder.negativeText, DialogAction.NEGATIVE, builder.onNegative);
        addButton(buttons, builder.positiveText, DialogAction.POSITIVE, builder.onPositive);
        root.addView(buttons);
        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private void addButton(LinearLayout buttons, CharSequence label, DialogAction action, SingleButtonCallback callback) {
        if (TextUtils.isEmpty(label)) {
            return;
        }
        TextView button = text(getContext(), label, 15, 0xFF299EE3);
        int pad = dp(getContext(), 12);
        button.setPadding(pad, pad, pad, pad);
        button.setOnClickListener(v -> {
            if (callback != null) {
                callback.onClick(this, action);
            }
            dismiss();
        });
        buttons.addView(button);
    }

    private static TextView text(Context context, CharSequence value, int sp, int color) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        return view;
    }

    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    public static class Builder {
        final Context context;
        CharSequence title;
        GravityEnum titleGravity = GravityEnum.START;
        int titleColor = 0xDE000000;
        CharSequence content;
        CharSequence[] items;
        int itemsColor = 0xDE000000;
        ListCallback listCallback;
        CharSequence positiveText;
        CharSequence negativeText;
        SingleButtonCallback onPositive;
        SingleButtonCallback onNegative;
        boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder titleGravity(GravityEnum gravity) {
            titleGravity = gravity;
            return this;
        }

        public Builder titleColorRes(int colorRes) {
            titleColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder items(CharSequence... items) {
            this.items = items;
            return this;
        }

        public Builder itemsColorRes(int colorRes) {
            itemsColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder itemsCallback(ListCallback callback) {
            listCallback = callback;
            return this;
        }

        public Builder positiveText(CharSequence text) {
            positiveText = text;
            return this;
        }

        public Builder negativeText(CharSequence text) {
            negativeText = text;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            onNegative = callback;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
