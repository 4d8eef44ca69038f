package com.alleno.prototype.module.patient.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A group header of a patient list (type 0), such as "today", holding its patients.
 */
public class PatientTip extends AbstractExpandableItem<Patient> implements MultiItemEntity {
    private String time;

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
