package com.alleno.txutils.network.model;

import com.google.gson.Gson;

/**
 * The answer handed back to an H5 page through the JS bridge: {code, msg, data}.
 */
public class CommonHybridResult {
    private int code;
    private String msg;
    private Object data;

    public CommonHybridResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public CommonHybridResult(int code, String msg, Object data) {
        this(code, msg);
        this.data = data;
    }

    public String toJsonString() {
        return new Gson().toJson(this);
    }
}
