package com.alleno.prototype.module.case_history.model;

import java.io.Serializable;

/**
 * One entry of a case history list, shown with its time.
 */
public class CaseHistory implements Serializable {
    private String time;

    public String getTime() {
        return time;
    }
}
