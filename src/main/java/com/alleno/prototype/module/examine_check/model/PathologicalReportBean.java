package com.alleno.prototype.module.examine_check.model;

/**
 * One pathology report of a stay; print_status 1 means printed.
 */
public class PathologicalReportBean {
    private String report_no;
    private int print_status;

    public String getReport_no() {
        return report_no;
    }

    public int getPrint_status() {
        return print_status;
    }
}
