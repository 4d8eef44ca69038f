/*
 * Holds one check (imaging) report as read-only text fields: serial number, item name, time,
 * doctor, checked body part, diagnosis and description. Being Serializable, it can be put into an
 * Intent or a Bundle.
 */
package com.alleno.prototype.module.examine_check.model;

import java.io.Serializable;

/**
 * One check (imaging) report of a stay.
 */
public class CheckResult implements Serializable {
    /**
     * Nothing in this class sets these fields, and each getter returns its field as stored, which
     * is null if the field was never filled.
     */
    private String check_sn;
    private String item_name;
    private String time;
    private String doctor_name;
    private String check_point;
    private String diagnosis;
    private String desc;

    public String getCheck_sn() {
        return check_sn;
    }

    public String getItem_name() {
        return item_name;
    }

    public String getTime() {
        return time;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public String getCheck_point() {
        return check_point;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public String getDesc() {
        return desc;
    }
}
