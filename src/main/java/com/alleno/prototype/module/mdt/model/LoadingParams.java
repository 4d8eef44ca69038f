package com.alleno.prototype.module.mdt.model;

/**
 * An H5 request to show a loading or toast text, for duration ms.
 */
public class LoadingParams {
    private String msg;
    private long duration;

    public String getMsg() {
        return msg;
    }

    public long getDuration() {
        return duration;
    }
}
