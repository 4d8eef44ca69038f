package com.alleno.prototype.module.mdt.model;

/**
 * The answer handed back to an H5 page: a code (0 = success) and a message.
 */
public class CommonResult {
    private int code;
    private String msg;

    public CommonResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
