package com.alleno.prototype.module.case_history.model;

/**
 * One progress note of a stay: its title, id and PDF file (name, base64 content when sent along), doctor and time.
 */
public class PatientProgressResult {
    private String title;
    private String filename;
    private String progress_id;
    private String pdf_base64;
    private String doctor_name;
    private String time;

    public String getTitle() {
        return title;
    }

    public String getFilename() {
        return filename;
    }

    public String getProgress_id() {
        return progress_id;
    }

    public String getPdf_base64() {
        return pdf_base64;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public String getTime() {
        return time;
    }
}
