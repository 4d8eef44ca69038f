/*
 * Holds one patient's record as plain fields read through getters; only the admission serial
 * number and the local selection flag can be changed afterwards. It is Serializable so it can be
 * put into an Intent or Bundle. Its fixed item type 1 places it as a child row beneath type-0
 * headers such as Dept or PatientTip in a multi-type list.
 */
package com.alleno.prototype.module.patient.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * An in-hospital (or discharged) patient: admission, bed, care, doctor and nurse, diagnosis and
 * fees. As a list row it is type 1, the child row under a header.
 */
public class Patient implements Serializable, MultiItemEntity {
    /**
     * The admission serial number, used elsewhere as the key for opening the detail page and as
     * hosNo on a shared card.
     */
    private String in_hospital_sn;
    private String name;
    private int gender;
    private String age;
    private String bed_no;
    private String dept_name;
    private String in_date;
    private String out_time;
    private int in_days;
    private String diagnosis;
    private String critical_level;
    private String care_level;
    private String clinic_path;
    private String attend_doctor_name;
    private String nurse_name;
    /**
     * Both fee fields start as the string "0", so unless a value is set their getters return "0"
     * instead of null.
     */
    private String total_fee = "0";
    private String pre_fee = "0";
    private String is_signal;
    private String medical_limit;
    private String medical_type;
    /**
     * Local selection state only, not part of the patient's data; it is read through isSelect and
     * written through setSelected.
     */
    private boolean select;

    public String getIn_hospital_sn() {
        return in_hospital_sn;
    }

    public void setIn_hospital_sn(String in_hospital_sn) {
        this.in_hospital_sn = in_hospital_sn;
    }

    public String getName() {
        return name;
    }

    public int getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }

    public String getBed_no() {
        return bed_no;
    }

    public String getDept_name() {
        return dept_name;
    }

    public String getIn_date() {
        return in_date;
    }

    public String getOut_time() {
        return out_time;
    }

    public int getIn_days() {
        return in_days;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public String getCritical_level() {
        return critical_level;
    }

    public String getCare_level() {
        return care_level;
    }

    public String getClinic_path() {
        return clinic_path;
    }

    public String getAttend_doctor_name() {
        return attend_doctor_name;
    }

    public String getNurse_name() {
        return nurse_name;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public String getPre_fee() {
        return pre_fee;
    }

    public String getIs_signal() {
        return is_signal;
    }

    public String getMedical_limit() {
        return medical_limit;
    }

    public String getMedical_type() {
        return medical_type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelected(boolean select) {
        this.select = select;
    }

    @Override
    public int getItemType() {
        // The same constant for every patient, marking the child row type; header rows return 0.
        return 1;
    }
}
