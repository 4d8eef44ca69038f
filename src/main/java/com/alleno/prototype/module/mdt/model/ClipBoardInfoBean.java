package com.alleno.prototype.module.mdt.model;

/**
 * 剪贴板内容
 */
public class ClipBoardInfoBean {
    private String data;

    public String getData() {
        return data;
    }
}
