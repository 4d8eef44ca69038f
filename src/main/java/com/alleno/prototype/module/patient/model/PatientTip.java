package com.alleno.prototype.module.patient.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A header row (type 0) grouping patients under a day, such as "今天"; expanding it shows them.
 */
public class PatientTip extends AbstractExpandableItem<Patient> implements MultiItemEntity {
    private String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
