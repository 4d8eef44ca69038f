package com.alleno.prototype.module.contacts.model;

/**
 * The signed-in doctor's registration details.
 */
public class DoctorInfoBean {
    private String national_doc_code;

    public String getNational_doc_code() {
        return national_doc_code;
    }
}
