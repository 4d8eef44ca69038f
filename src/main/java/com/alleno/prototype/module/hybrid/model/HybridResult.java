/*
 * Generic result envelope with a string code that defaults to "0", a message that defaults to
 * empty, an optional developer message and a data payload. It is serialized through JsonHelper,
 * either as a JSON string or re-parsed by fastjson into a JSONObject.
 */
package com.alleno.prototype.module.hybrid.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alleno.txutils.util.JsonHelper;

public class HybridResult<T> {

    /**
     * The constructors that take only data keep this default code.
     */
    private String code = "0";

    private String message = "";

    /**
     * 开发人员看的错误信息
     */
    private String dev_message;

    private T data;

    private HybridResult() {
    }

    public HybridResult(T data) {
        this.data = data;
    }

    public HybridResult(String code, T data) {
        this.code = code;
        this.data = data;
    }

    public HybridResult(String code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public HybridResult(String code, String message, String dev_message, T data) {
        this.code = code;
        this.dev_message = dev_message;
        this.message = message;
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The setters return the raw HybridResult type, so a chain of calls loses the type parameter
     * T.
     */
    public HybridResult setCode(String code) {
        this.code = code;
        return this;
    }

    public HybridResult setData(T data) {
        this.data = data;
        return this;
    }

    public HybridResult setMessage(String message) {
        this.message = message;
        return this;
    }

    public JSONObject toJSONObject() {
        // Serializes to a string and parses it back with fastjson; the cast holds because the
        // object serializes to a JSON object at the root.
        return (JSONObject) JSON.parse(JsonHelper.toJson(this));
    }

    public String toJSONString() {
        return JsonHelper.toJson(this);
    }

}
