package com.alleno.prototype.module.doctor_advice.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A doctor's order as a row of the long-term and temporary order lists (type 0).
 */
public class LongAdviceBean implements MultiItemEntity {
    private final DoctorOrderResult order;

    public LongAdviceBean(DoctorOrderResult order) {
        this.order = order;
    }

    public DoctorOrderResult getOrder() {
        return order;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
