/*
 * A read-only work order: patient details, the service name, two booking date strings, an integer
 * state and a nested PatientAddressBean. Only getters exist, so values arrive by direct field
 * writes such as JSON mapping, and any field that is absent reads as null, or 0 for the state.
 */
package com.alleno.prototype.widget.model;

/**
 * A service work order: the patient, the service, the booked dates and the address.
 */
public class WorkOrderBean {
    private String patient_name;
    private String patient_sex;
    private String patient_age;
    private String patient_phone;
    private String sku_name;
    private String reserve_order_date;
    private String reserve_order_ward_date;
    /**
     * An int, unlike the string fields, so a missing value reads as 0 and cannot be told apart
     * from a real 0.
     */
    private int reserve_order_ward_state;
    private PatientAddressBean address;

    public String getPatient_name() {
        return patient_name;
    }

    public String getPatient_sex() {
        return patient_sex;
    }

    public String getPatient_age() {
        return patient_age;
    }

    public String getPatient_phone() {
        return patient_phone;
    }

    public String getSku_name() {
        return sku_name;
    }

    public String getReserve_order_date() {
        return reserve_order_date;
    }

    public String getReserve_order_ward_date() {
        return reserve_order_ward_date;
    }

    public int getReserve_order_ward_state() {
        return reserve_order_ward_state;
    }

    public PatientAddressBean getAddress() {
        return address;
    }
}
