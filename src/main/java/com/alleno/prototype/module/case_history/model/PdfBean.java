package com.alleno.prototype.module.case_history.model;

/**
 * A report or record as a PDF in base64.
 */
public class PdfBean {
    private String pdf_base64;

    public String getPdf_base64() {
        return pdf_base64;
    }
}
