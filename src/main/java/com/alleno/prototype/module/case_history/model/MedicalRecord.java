/*
 * Read-only holder for the front page of a medical record: fifteen private fields, each exposed by
 * a getter. Nothing in the class assigns them, so values come only from reflection-based binding.
 * An instance made with new returns null, 0 and 0.0.
 */
package com.alleno.prototype.module.case_history.model;

/**
 * The front page of a patient's medical record: the patient, the stay, the diagnoses and the total fee.
 */
public class MedicalRecord {
    private String name;
    /**
     * Gender is a bare int code, and the class gives no mapping for it; an unset value reads 0.
     */
    private int gender;
    /**
     * Age is kept as text, so callers must not assume it parses as a number.
     */
    private String age;
    private String phone;
    private String birthday;
    private String address;
    private String contact_name;
    private String contact_phone;
    private String in_hospital_sn;
    /**
     * Admission and discharge dates are unparsed strings in whatever format they were received.
     */
    private String in_date;
    private String out_date;
    private String diagnosis;
    private String clinic_diagnosis;
    private String process_diagnosis;
    /**
     * The total fee is a double, so decimal amounts are approximate; round or format it before
     * showing or comparing it.
     */
    private double total_fee;

    public String getName() {
        return name;
    }

    public int getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }

    public String getPhone() {
        return phone;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getAddress() {
        return address;
    }

    public String getContact_name() {
        return contact_name;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public String getIn_hospital_sn() {
        return in_hospital_sn;
    }

    public String getIn_date() {
        return in_date;
    }

    public String getOut_date() {
        return out_date;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public String getClinic_diagnosis() {
        return clinic_diagnosis;
    }

    public String getProcess_diagnosis() {
        return process_diagnosis;
    }

    public double getTotal_fee() {
        return total_fee;
    }
}
