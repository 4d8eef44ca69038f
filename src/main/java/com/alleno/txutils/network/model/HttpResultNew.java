package com.alleno.txutils.network.model;

/**
 * The hospital server's answer envelope: {code, message, data}; code 0 is success.
 */
public class HttpResultNew<T> {
    private int code;
    private String message;
    private T data;
    /** Set locally by callers that turn an answer into a result; not part of the answer. */
    public transient boolean success;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
