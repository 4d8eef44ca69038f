package com.alleno.prototype.module.mdt.model;

/**
 * An H5 request to pick a time: the picker mode and the min, max and initial dates.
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
