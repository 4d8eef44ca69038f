package com.alleno.prototype.module.mdt.model;

/**
 * 震动参数
 */
public class VibratorParam {
    private long milliseconds;

    public long getMilliseconds() {
        return milliseconds;
    }
}
