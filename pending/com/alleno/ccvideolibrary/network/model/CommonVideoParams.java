/*
 * Carries a video request's sign and device token plus its parameters stored as raw JSON text,
 * which getParam turns into a Gson JsonObject each time it is called; Param is a separate bean of
 * five string fields.
 */
package com.alleno.ccvideolibrary.network.model;

import com.alleno.txutils.util.JsonHelper;
import com.google.gson.JsonObject;

public class CommonVideoParams {
    /**
     * No setter exists for this field here; getParam only reads it as JSON text.
     */
    private String param;
    private String sign;
    private String device_token;
    //获取参数时
    public JsonObject getParam(){
        // Parses the stored string again on every call, so changes to the returned object are
        // never written back to param.
        return JsonHelper.fromJsonClass(param, JsonObject.class);
    }

    public String getSign() {
        return sign;
    }

    public String getDevice_token() {
        return device_token;
    }

    //设置参数时
    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }

    /**
     * A non-static inner class, so creating a Param from Java needs an enclosing CommonVideoParams
     * instance.
     */
    public class Param{
        private String sdkappid;//：你的应用ID
        private String userId;
        private String roomId;
        private String userSig;
        private String role;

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
