package com.alleno.prototype.module.session.model;

/**
 * A system notice message; its extra is JSON.
 */
public class SystemNotify {
    private String extra;

    public String getExtra() {
        return extra;
    }
}
