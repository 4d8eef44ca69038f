package com.alleno.prototype.module.message.model;

/**
 * The extra data of a system message that points at an inpatient.
 */
public class ExtraBean {
    private String inpatient_seq;

    public String getInpatient_seq() {
        return inpatient_seq;
    }
}
