/*
 * Read-only Serializable bean with no setters, so values arrive only through deserialization or
 * reflection; unset strings stay null and gender stays 0.
 */
package cn.rongcloud.contactcard.patient;

import java.io.Serializable;

/**
 * A shared patient: name, diagnosis, gender (0 female, 1 male), inpatient number and page.
 */
public class PatientMsgItem implements Serializable {
    private String name;
    private String diagnosis;
    private int gender;
    private String hosNo;
    private String patientUrl;

    public String getName() {
        return name;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public int getGender() {
        return gender;
    }

    public String getHosNo() {
        return hosNo;
    }

    public String getPatientUrl() {
        return patientUrl;
    }
}
