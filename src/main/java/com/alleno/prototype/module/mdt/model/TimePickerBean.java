package com.alleno.prototype.module.mdt.model;

/**
 * 时间选择参数: mode picks the fields shown; dates as "yyyy-MM-dd HH:mm:ss".
 */
public class TimePickerBean {
    private int mode;
    private String minDate;
    private String maxDate;
    private String beginDate;

    public int getMode() {
        return mode;
    }

    public String getMinDate() {
        return minDate;
    }

    public String getMaxDate() {
        return maxDate;
    }

    public String getBeginDate() {
        return beginDate;
    }
}
