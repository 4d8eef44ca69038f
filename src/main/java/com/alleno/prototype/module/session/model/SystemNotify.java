package com.alleno.prototype.module.session.model;

/**
 * 系统通知内容: extra is the notice data as JSON.
 */
public class SystemNotify {
    private String extra;

    public String getExtra() {
        return extra;
    }
}
