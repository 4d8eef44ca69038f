/*
 * Carries the detail of one pathology report as read-only fields: the dates and doctors, the
 * report text and diagnostic prompt, the room, and the PDF flag with its file name.
 */
package com.alleno.prototype.module.examine_check.model;

/**
 * The detail of one pathology report, and whether a PDF of it exists.
 */
public class PathologicalReportDetailBean {
    private String report_date;
    private String report_doctor_name;
    private String report_view;
    private String diagnose_prompt;
    private String room_name;
    private String report_audit_doctor_name;
    private String apply_doctor_name;
    private String simple_time;
    /**
     * This is a primitive boolean, so it reads false when it was never filled, while filename has
     * no such default and stays null.
     */
    private boolean has_pdf;
    private String filename;

    public String getReport_date() {
        return report_date;
    }

    public String getReport_doctor_name() {
        return report_doctor_name;
    }

    public String getReport_view() {
        return report_view;
    }

    public String getDiagnose_prompt() {
        return diagnose_prompt;
    }

    public String getRoom_name() {
        return room_name;
    }

    public String getReport_audit_doctor_name() {
        return report_audit_doctor_name;
    }

    public String getApply_doctor_name() {
        return apply_doctor_name;
    }

    public String getSimple_time() {
        return simple_time;
    }

    /**
     * The getter follows the boolean "is" form, so it is isHas_pdf rather than getHas_pdf.
     */
    public boolean isHas_pdf() {
        return has_pdf;
    }

    public String getFilename() {
        return filename;
    }
}
