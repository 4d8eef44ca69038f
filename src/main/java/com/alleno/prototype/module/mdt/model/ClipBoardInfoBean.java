package com.alleno.prototype.module.mdt.model;

/**
 * Text an H5 page asks to copy to the clipboard.
 */
public class ClipBoardInfoBean {
    private String data;

    public String getData() {
        return data;
    }
}
