package com.alleno.prototype.module.mdt.model;

/**
 * An H5 request to vibrate for some milliseconds.
 */
public class VibratorParam {
    private long milliseconds;

    public long getMilliseconds() {
        return milliseconds;
    }
}
