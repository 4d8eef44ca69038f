package com.alleno.prototype.module.patient.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * An inpatient: the stay (inpatient number, dates, bed, department), the doctor and nurse, the
 * diagnosis and levels, and the fees and insurance. gender 0 is female, 1 male. In grouped lists
 * it is a child row (type 1); select is the local choice.
 */
public class Patient implements Serializable, MultiItemEntity {
    private String name;
    private String age;
    private int gender;
    private String in_hospital_sn;
    private String in_date;
    private String in_days;
    private String out_time;
    private String bed_no;
    private String dept_name;
    private String attend_doctor_name;
    private String nurse_name;
    private String diagnosis;
    private String critical_level;
    private String care_level;
    private String clinic_path;
    private String total_fee;
    private String pre_fee;
    private String is_signal;
    private String medical_limit;
    private String medical_type;
    private transient boolean select;

    public String getName() {
        return name;
    }

    public String getAge() {
        return age;
    }

    public int getGender() {
        return gender;
    }

    public String getIn_hospital_sn() {
        return in_hospital_sn;
    }

    public String getIn_date() {
        return in_date;
    }

    public String getIn_days() {
        return in_days;
    }

    public String getOut_time() {
        return out_time;
    }

    public String getBed_no() {
        return bed_no;
    }

    public String getDept_name() {
        return dept_name;
    }

    public String getAttend_doctor_name() {
        return attend_doctor_name;
    }

    public String getNurse_name() {
        return nurse_name;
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

    @Override
    public int getItemType() {
        return 1;
    }
}
