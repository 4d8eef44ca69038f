package com.alleno.prototype.module.contacts.model;

/**
 * 医生执业信息
 */
public class DoctorInfoBean {
    private String national_doc_code;

    public String getNational_doc_code() {
        return national_doc_code;
    }
}
