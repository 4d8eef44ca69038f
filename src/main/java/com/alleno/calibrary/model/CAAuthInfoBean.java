/*
 * Holds an auth response with an optional nested code, plus a separate bean for the id, o, cv and
 * sUrl values; getAuthCode reduces the nested code to a string that is never null.
 */
package com.alleno.calibrary.model;

import android.text.TextUtils;

public class CAAuthInfoBean {
    /**
     * Null when the response carried no auth object; getAuthCode guards against that.
     */
    private AuthBean auth;

    public AuthBean getAuth() {
        return auth;
    }

    public String getAuthCode() {
        // Returns "" instead of null: a null auth, a null code or an empty code all give "", while
        // a code of "abc" gives "abc".
        if (auth != null && !TextUtils.isEmpty(getAuth().getCode())) {
            return getAuth().getCode();
        } else {
            return "";
        }
    }

    public static class AuthBean {
        private String code;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }

    public static class AuthCodeBean {
        /**
         * id : ID申请时获取的应用ID
         * o : 业务密钥，eNET开通时获取的业务密钥
         * cv : 随机码，用于加强加密随机性，建议由纯英文和数字组成
         * sUrl : 附带了业务密钥的跳转URL
         */

        private String id;
        private String o;
        private String cv;
        private String sUrl;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getO() {
            return o;
        }

        public void setO(String o) {
            this.o = o;
        }

        public String getCv() {
            return cv;
        }

        public void setCv(String cv) {
            this.cv = cv;
        }

        public String getSUrl() {
            return sUrl;
        }

        public void setSUrl(String sUrl) {
            this.sUrl = sUrl;
        }
    }
}
