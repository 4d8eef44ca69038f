package com.alleno.prototype.module.mdt.model;

/**
 * An H5 request to start a video or audio call with one user.
 */
public class CallAVParams {
    private String target_id;
    private String type;

    public String getTarget_id() {
        return target_id;
    }

    public String getType() {
        return type;
    }
}
