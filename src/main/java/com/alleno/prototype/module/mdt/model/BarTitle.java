package com.alleno.prototype.module.mdt.model;

/**
 * 标题参数
 */
public class BarTitle {
    private String title;

    public String getTitle() {
        return title;
    }
}
