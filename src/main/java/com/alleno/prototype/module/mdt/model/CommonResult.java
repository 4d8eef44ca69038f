package com.alleno.prototype.module.mdt.model;

/**
 * 通用结果: code 0 is success, msg the result or the error.
 */
public class CommonResult {
    private int code;
    private String msg;

    public CommonResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
