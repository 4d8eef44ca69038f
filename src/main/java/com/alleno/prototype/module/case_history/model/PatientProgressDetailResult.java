package com.alleno.prototype.module.case_history.model;

/**
 * One progress note as a PDF in base64.
 */
public class PatientProgressDetailResult {
    private String pdf_base64;

    public String getPdf_base64() {
        return pdf_base64;
    }
}
