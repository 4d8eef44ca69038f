/*
 * Holds a device token, a signature and a parameter payload kept as raw text. getParam turns that
 * text into a Gson JsonObject through JsonHelper when asked, so the object itself stores only
 * strings. The nested Param class is a plain holder of five string fields with getters and
 * setters.
 */
package com.alleno.txutils.network.model;

import com.alleno.txutils.util.JsonHelper;
import com.google.gson.JsonObject;

public class CommonVideoParams {
    private String device_token;
    /**
     * Raw JSON text for the payload; it has no setter in this class and is read only through
     * getParam.
     */
    private String param;
    private String sign;

    public String getDevice_token() {
        return device_token;
    }

    /**
     * Parses the stored text through JsonHelper on each call rather than keeping a parsed result;
     * what comes back for null or malformed text depends on JsonHelper.
     */
    public JsonObject getParam() {

        return JsonHelper.fromJsonClass(param, JsonObject.class);
    }

    public String getSign() {
        return sign;
    }

    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Inner (non-static) class, so each instance belongs to an enclosing CommonVideoParams; its
     * accessors store and return values with no checks.
     */
    public class Param {
        private String role;
        private String roomId;

        private String sdkappid;
        private String userId;
        private String userSig;


        public String getRole() {
            return role;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getSdkappid() {
            return sdkappid;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserSig() {
            return userSig;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public void setSdkappid(String sdkappid) {
            this.sdkappid = sdkappid;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserSig(String userSig) {
            this.userSig = userSig;
        }
    }


}
