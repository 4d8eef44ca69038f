package com.alleno.prototype.module.patient.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A department row with its number of in-hospital patients; a row that is not shown as a
 * department header carries one of its patients instead. As a list row it is type 0, the header.
 */
public class Dept implements MultiItemEntity {
    private String dept_code;
    private String dept_name;
    private int patient_size;
    private boolean dept_show;
    private Patient patient;

    public String getDept_code() {
        return dept_code;
    }

    public String getDept_name() {
        return dept_name;
    }

    public int getPatient_size() {
        return patient_size;
    }

    public boolean isDept_show() {
        return dept_show;
    }

    public void setDept_show(boolean dept_show) {
        this.dept_show = dept_show;
    }

    public Patient getPatient() {
        return patient;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
