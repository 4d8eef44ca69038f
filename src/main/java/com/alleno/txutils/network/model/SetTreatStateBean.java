package com.alleno.txutils.network.model;

/**
 * The doctor's consultation state (treat status).
 */
public class SetTreatStateBean {
    private int status;

    public int getStatus() {
        return status;
    }
}
