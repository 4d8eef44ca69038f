package com.alleno.prototype.module.patient.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A department with its number of patients; a header row (type 0) in grouped lists. dept_show
 * marks a row shown as a department header; patient is the patient of a single patient row.
 */
public class Dept implements MultiItemEntity {
    private String dept_code;
    private String dept_name;
    private int patient_size;
    private Patient patient;
    private transient boolean dept_show;

    public String getDept_code() {
        return dept_code;
    }

    public String getDept_name() {
        return dept_name;
    }

    public int getPatient_size() {
        return patient_size;
    }

    public Patient getPatient() {
        return patient;
    }

    public boolean isDept_show() {
        return dept_show;
    }

    public void setDept_show(boolean dept_show) {
        this.dept_show = dept_show;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
