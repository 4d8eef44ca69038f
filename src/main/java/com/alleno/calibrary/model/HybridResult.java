/*
 * Wraps a payload of type T with a result code, a user message and an optional developer message,
 * defaulting to code "0" and message "OK" when a constructor does not set them. Setters return
 * this for chaining, and both output methods serialize the whole object through JsonHelper.
 */
package com.alleno.calibrary.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alleno.txutils.util.JsonHelper;

public class HybridResult<T> {
    // 默认成功码
    private String code = "0";
    private String dev_message;
    private String message = "OK";
    private T data = null;

    /**
     * Keeps every field at its default: code "0", message "OK", null data and null dev_message.
     */
    private HybridResult() {
    }

    public HybridResult(T payload) {
        this.data = payload;
    }

    public HybridResult(String code, T payload) {
        this.code = code;
        this.data = payload;
    }

    public HybridResult(String code, String message, T payload) {
        this.code = code;
        this.message = message;
        this.data = payload;
    }

    public HybridResult(String code, String message, String dev_message, T payload) {
        this.code = code;
        // dev_message is set only by this constructor; no getter or setter here reads or changes
        // it.
        this.dev_message = dev_message;
        this.message = message;
        this.data = payload;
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


    /**
     * 转换为 JSONObject
     *
     * @return JSONObject
     */
    public JSONObject toJSONObject() {
        // Serializes with JsonHelper and then reparses the text with fastjson, so the resulting
        // keys match those in toJSONString.
        return (JSONObject) JSON.parse(JsonHelper.toJson(this));
    }

    // 获取JSONString
    public String toJSONString() {
        return JsonHelper.toJson(this);
    }
}
