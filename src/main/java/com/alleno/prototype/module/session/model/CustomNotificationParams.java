/*
 * Holds the payload of a custom call notification as plain fields. With Gson's default naming,
 * these snake_case field names would serve as the JSON keys if the object is serialized with Gson.
 */
package com.alleno.prototype.module.session.model;

import com.google.gson.JsonObject;

/**
 * A custom IM notification about a video call: its type and, in cus_extra, the call state
 * (cv_status), the caller, the call type and the RTC start parameters.
 */
public class CustomNotificationParams {
    /**
     * Set only through the constructor, and no accessor reads it.
     */
    private int cus_type;
    /**
     * Starts as an empty Param, so getCus_extra never returns null and callers fill it through its
     * setters.
     */
    private Param cus_extra = new Param();

    public CustomNotificationParams(int cus_type) {
        this.cus_type = cus_type;
    }

    public Param getCus_extra() {
        return cus_extra;
    }

    public static class Param {
        /**
         * 0 until set by the caller.
         */
        private int cv_status;
        /**
         * Caller info and RTC start parameters are kept as raw Gson JSON trees, without mapping to
         * typed fields.
         */
        private JsonObject cv_sender_info;
        private String cv_call_type;
        private JsonObject rtcInitParam;

        public int getCv_status() {
            return cv_status;
        }

        public void setCv_status(int cv_status) {
            this.cv_status = cv_status;
        }

        public JsonObject getCv_sender_info() {
            return cv_sender_info;
        }

        public void setCv_sender_info(JsonObject cv_sender_info) {
            this.cv_sender_info = cv_sender_info;
        }

        public String getCv_call_type() {
            return cv_call_type;
        }

        public void setCv_call_type(String cv_call_type) {
            this.cv_call_type = cv_call_type;
        }

        public JsonObject getRtcInitParam() {
            return rtcInitParam;
        }

        public void setRtcInitParam(JsonObject rtcInitParam) {
            this.rtcInitParam = rtcInitParam;
        }
    }
}
