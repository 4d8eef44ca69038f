package com.alleno.prototype.module.message.model;

/**
 * 消息详情附加数据: the in-hospital visit the notice is about.
 */
public class ExtraBean {
    private String inpatient_seq;

    public String getInpatient_seq() {
        return inpatient_seq;
    }
}
