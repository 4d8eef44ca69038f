package com.alleno.prototype.module.examine_check.model;

/**
 * One pathology report of a stay; print_status 1 means printed; report date, reporting doctor and sample time.
 */
public class PathologicalReportBean {
    private String report_no;
    private int print_status;
    private String report_date;
    private String report_doctor_name;
    private String simple_time;

    public String getReport_no() {
        return report_no;
    }

    public int getPrint_status() {
        return print_status;
    }

    public String getReport_date() {
        return report_date;
    }

    public String getReport_doctor_name() {
        return report_doctor_name;
    }

    public String getSimple_time() {
        return simple_time;
    }
}
