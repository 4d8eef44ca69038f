package com.alleno.prototype.module.schedule.model;

/**
 * One day of the duty schedule: the date and the morning and afternoon duties.
 */
public class Schedule {
    private final String date;
    private final String am;
    private final String pm;

    public Schedule(String date, String am, String pm) {
        this.date = date;
        this.am = am;
        this.pm = pm;
    }

    public String getDate() {
        return date;
    }

    public String getAm() {
        return am;
    }

    public String getPm() {
        return pm;
    }
}
