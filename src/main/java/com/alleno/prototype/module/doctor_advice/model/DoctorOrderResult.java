/*
 * Read-only holder of one order: ten string fields, each with a getter and none assigned in the
 * class, so any value not bound from outside reads null.
 */
package com.alleno.prototype.module.doctor_advice.model;

/**
 * One doctor's order of a stay; the order list wraps it in a LongAdviceBean row.
 */
public class DoctorOrderResult {
    private String comb_no;
    private String order_no;
    private String item_type;
    private String item_name;
    /**
     * Dosage, frequency and start_time are text exactly as received; nothing here parses numbers
     * or dates.
     */
    private String dosage;
    private String frequency;
    private String usage;
    private String doctor_name;
    private String start_time;
    /**
     * status is an uninterpreted string; the class defines no codes for it.
     */
    private String status;

    public String getComb_no() {
        return comb_no;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getItem_type() {
        return item_type;
    }

    public String getItem_name() {
        return item_name;
    }

    public String getDosage() {
        return dosage;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getUsage() {
        return usage;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getStatus() {
        return status;
    }
}
