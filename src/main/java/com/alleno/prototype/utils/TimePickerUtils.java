/*
 * Builds and shows date and time wheel pickers with shared styling and Cancel and Confirm labels.
 * createTimePicker takes string bounds and a string selection. It parses them with a pattern
 * chosen by timeType, limits the wheels to that precision, and returns the choice as a string in
 * the same pattern. showTitledPicker skips parsing, takes Calendars and a raw library listener,
 * and shows a date-only picker with a title.
 */
package com.alleno.prototype.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.bigkoo.pickerview.TimePickerView;

import app.helper.DateUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择器,设置起止时间
 */
public class TimePickerUtils {
    /**
     * Used only as the Builder's context for both pickers.
     */
    private Context context;

    /**
     * Receives the chosen time already formatted to the pattern that matches the timeType passed
     * to createTimePicker.
     */
    public interface TimeSelectListener {
        void onTimeSelected(String time, View v);
    }

    public TimePickerUtils(Context context) {
        this.context = context;
    }

    /**
     * timeType 0. 时:分:秒 1.年月日 2.年月日时分秒 3.年月日时分
     */
    public TimePickerView createTimePicker(int timeType, String startTime, String endTime,
                                           String selectedTime, TimeSelectListener listener) {
        // The six flags line up with year, month, day, hour, minute and second, as the paired
        // format strings show. For example, type 0 turns on only the last three and pairs them
        // with "HH:mm:ss".
        boolean[] mode;
        String format;
        if (timeType == 0) {
            mode = new boolean[]{false, false, false, true, true, true};
            format = "HH:mm:ss";
        } else if (timeType == 2) {
            mode = new boolean[]{true, true, true, true, true, true};
            format = "yyyy-MM-dd HH:mm:ss";
        } else if (timeType == 3) {
            mode = new boolean[]{true, true, true, true, true, false};
            format = "yyyy-MM-dd HH:mm";
        } else {
            mode = new boolean[]{true, true, true, false, false, false};
            format = "yyyy-MM-dd";
        }

        // One pattern parses all three inputs, so each must match the chosen type. Under type 3, a
        // string with seconds or a date alone fails to parse against "yyyy-MM-dd HH:mm".
        DateFormat sdf = new SimpleDateFormat(format);
        //起始时间
        Calendar startDate = null;
        Calendar endDate = null;
        // Starts at the current time, so a selectedTime that fails to parse below leaves the
        // wheels on now.
        Calendar selectDate = Calendar.getInstance();
        if (!TextUtils.isEmpty(startTime)) {
            startDate = Calendar.getInstance();
            try {
                startDate.setTime(sdf.parse(startTime));
            } catch (ParseException e) {
                e.printStackTrace();
                // On a failed parse the bound goes back to null, the same as passing no start
                // time.
                startDate = null;
            }
        }
        //结束时间
        if (!TextUtils.isEmpty(endTime)) {
            endDate = Calendar.getInstance();
            try {
                endDate.setTime(sdf.parse(endTime));
            } catch (ParseException e) {
                e.printStackTrace();
                // Same fallback as the start bound: a bad end string goes to setRangDate as null.
                endDate = null;
            }
        }
        if (TextUtils.isEmpty(selectedTime)) {
            selectDate.setTime(new Date());
        } else {
            try {
                selectDate.setTime(sdf.parse(selectedTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // The callback reads timeType and listener from the enclosing call and formats with the
        // same patterns used for parsing, so input and output strings share one layout.
        TimePickerView pvTime = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // 选中事件回调
                if (listener != null) {
                    String result = "";
                    if (timeType == 0) {
                        result = DateUtils.formatDate(date, "HH:mm:ss");
                    } else if (timeType == 2) {
                        result = DateUtils.formatDate(date, "yyyy-MM-dd HH:mm:ss");
                    } else if (timeType == 3) {
                        result = DateUtils.formatDate(date, "yyyy-MM-dd HH:mm");
                    } else {
                        result = DateUtils.formatDate(date, "yyyy-MM-dd");
                    }
                    listener.onTimeSelected(result, v);
                }
            }
        })
                .setCancelText("取消").setCancelColor(0xFF000000).setContentSize(18).setSubmitText("确定").setSubmitColor(0xFF000000).setSubCalSize(18)
                .setTitleSize(16)
                .setTitleColor(Color.parseColor("#555555"))
                .setContentSize(20).setTextColorCenter(0xFF000000).setDividerColor(Color.parseColor("#cccccc"))
                .setLineSpacingMultiplier(1.4f).setTitleBgColor(Color.parseColor("#f7f7f7"))
                .setBgColor(0xFFFFFFFF).gravity(Gravity.CENTER)
                .setType(mode)
                .isCenterLabel(false)
                .setRangDate(startDate, endDate)
                .setDate(selectDate).build();
        // Shown at once; the view is returned so the caller can dismiss it or keep a reference.
        pvTime.show();
        return pvTime;
    }

    /**
     * Always shows year, month and day wheels. The caller's Calendars are passed straight to the
     * builder, and the picker is not returned.
     */
    public void showTitledPicker(String title, Calendar startDate, Calendar endDate,
                                 Calendar selectDate, TimePickerView.OnTimeSelectListener listener) {
        TimePickerView pvTime = new TimePickerView.Builder(context, listener)
                .setCancelText("取消").setCancelColor(0xFF000000).setContentSize(18).setSubmitText("确定").setSubmitColor(0xFF000000).setSubCalSize(18)
                .setTitleText(title).setTitleSize(16)
                .setTitleColor(Color.parseColor("#555555"))
                .setContentSize(20).setTextColorCenter(0xFF000000).setDividerColor(Color.parseColor("#cccccc"))
                .setLineSpacingMultiplier(1.4f).setTitleBgColor(Color.parseColor("#f7f7f7"))
                .setBgColor(0xFFFFFFFF).gravity(Gravity.CENTER)
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setRangDate(startDate, endDate)
                .setDate(selectDate).build();
        pvTime.show();
    }
}
