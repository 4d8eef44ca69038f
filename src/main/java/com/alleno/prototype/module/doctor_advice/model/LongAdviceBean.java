package com.alleno.prototype.module.doctor_advice.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A row of the order lists: the order, and its executions once they were fetched.
 */
public class LongAdviceBean implements MultiItemEntity {
    private final DoctorOrderResult order;
    private List<LongAdviceDetail> details;

    public LongAdviceBean(DoctorOrderResult order) {
        this.order = order;
    }

    public DoctorOrderResult getOrder() {
        return order;
    }

    public List<LongAdviceDetail> getDetails() {
        return details;
    }

    public void setDetails(List<LongAdviceDetail> details) {
        this.details = details;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
