// Stand-in for Android-PickerView 3.x (not served): a bottom dialog of number pickers for the chosen date and time fields, kept within a range.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnDismissListener;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final Builder builder;
    private final Dialog dialog;
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
    private OnDismissListener dismissListener;

    private TimePickerView(Builder b) {
        builder = b;
        Context context = b.context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(b.bgColor);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(b.titleBgColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = text(context, b.cancelText, b.cancelColor, b.subCalSize);
        cancel.setOnClickListener(v -> dialog.dismiss());
        TextView title = text(context, b.titleText, b.titleColor, b.titleSize);
        title.setGravity(Gravity.CENTER);
        TextView submit = text(context, b.submitText, b.submitColor, b.subCalSize);
        submit.setOnClickListener(v -> {
            if (b.listener != null) {
                b.listener.onTimeSelect(selectedDate(), null);
            }
            dialog.dismiss();
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        Calendar date = b.date != null ? b.date : Calendar.getInstance();
        int minYear = b.startDate != null ? b.startDate.get(Calendar.YEAR) : 1900;
        int maxYear = b.endDate != null ? b.endDate.get(Calendar.YEAR) : 2100;
        // Only the year wheel takes its bounds from setRangDate. The library also narrows the
        // month, day and time wheels at the first and last year. Here a value outside the range
        // can be picked, and selectedDate only clamps it afterwards.
        int[][] ranges = {{minYear, maxYear}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker picker = new NumberPicker(context);
            picker.setMinValue(ranges[i][0]);
            picker.setMaxValue(ranges[i][1]);
            int value = date.get(FIELDS[i]) + (i == 1 ? 1 : 0);
            picker.setValue(Math.max(ranges[i][0], Math.min(ranges[i][1], value)));
            picker.setVisibility(i < b.type.length && b.type[i] ? View.VISIBLE : View.GONE);
            pickers[i] = picker;
            wheels.addView(picker);
        }
        NumberPicker.OnValueChangeListener dayBound = (p, oldValue, newValue) -> {
            Calendar month = Calendar.getInstance();
            month.clear();
            month.set(pickers[0].getValue(), pickers[1].getValue() - 1, 1);
            pickers[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
        };
        pickers[0].setOnValueChangedListener(dayBound);
        pickers[1].setOnValueChangedListener(dayBound);
        dayBound.onValueChange(null, 0, 0);
        root.addView(wheels);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(d -> {
            if (dismissListener != null) {
                dismissListener.onDismiss(this);
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static TextView text(Context context, String value, int color, int sp) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    /** The wheels' values, hidden fields taken from the start date, kept within the range. */
    private Date selectedDate() {
        Calendar result = (Calendar) (builder.date != null ? builder.date : Calendar.getInstance()).clone();
        for (int i = 0; i < FIELDS.length; i++) {
            if (pickers[i].getVisibility() == View.VISIBLE) {
                result.set(FIELDS[i], pickers[i].getValue() - (i == 1 ? 1 : 0));
            }
        }
        if (builder.startDate != null && result.before(builder.startDate)) {
            return builder.startDate.getTime();
        }
        if (builder.endDate != null && result.after(builder.endDate)) {
            return builder.endDate.getTime();
        }
        return result.getTime();
    }

    public void show() {
        dialog.show();
    }

    public TimePickerView setOnDismissListener(OnDismissListener listener) {
        dismissListener = listener;
        return this;
    }

    /** The look setters without a counterpart on the platform NumberPicker are accepted and not applied. */
    public static class Builder {
        final Context context;
        final OnTimeSelectListener listener;
        String cancelText = "取消", submitText = "确定", titleText = "";
        int cancelColor = 0xFF057DFF, submitColor = 0xFF057DFF, titleColor = Color.BLACK;
        int subCalSize = 17, titleSize = 18;
        int titleBgColor = 0xFFF5F5F5, bgColor = Color.WHITE;
        boolean[] type = {true, true, true, false, false, false};
        Calendar startDate, endDate, date;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setCancelText(String text) {
            cancelText = text;
            return this;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        public Builder setSubmitText(String text) {
            submitText = text;
            return this;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        /** Text size of the cancel and submit buttons. */
        public Builder setSubCalSize(int size) {
            subCalSize = size;
            return this;
        }

        public Builder setTitleText(String text) {
            titleText = text;
            return this;
        }

        public Builder setTitleSize(int size) {
            titleSize = size;
            return this;
        }

        public Builder setTitleColor(int color) {
            titleColor = color;
            return this;
        }

        public Builder setTitleBgColor(int color) {
            titleBgColor = color;
            return this;
        }

        public Builder setBgColor(int color) {
            bgColor = color;
            return this;
        }

        /**
         * The library sets the wheel text size here; this stub ignores the size.
         */
        public Builder setContentSize(int size) {
            return this;
        }

        public Builder setTextColorCenter(int color) {
            return this;
        }

        /**
         * The library colours the wheel dividers here, and it applies the centre text colour, line
         * spacing, gravity and label setters around this one to its wheels too; this stub ignores
         * all of them.
         */
        public Builder setDividerColor(int color) {
            return this;
        }

        public Builder setLineSpacingMultiplier(float multiplier) {
            return this;
        }

        public Builder gravity(int gravity) {
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        /** Shown fields: year, month, day, hour, minute, second. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
