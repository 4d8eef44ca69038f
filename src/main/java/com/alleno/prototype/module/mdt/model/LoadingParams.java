package com.alleno.prototype.module.mdt.model;

/**
 * loading/toast 参数: duration in ms.
 */
public class LoadingParams {
    private String msg;
    private int duration;

    public String getMsg() {
        return msg;
    }

    public int getDuration() {
        return duration;
    }
}
