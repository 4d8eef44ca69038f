/*
 * Read-only model of a sign-in answer. It holds the access and refresh tokens with their lifetime,
 * the IM account and token, and a UserBean. UserBean extends TxUser with staff details, roles and
 * a birthday. Every field may be null or 0 when absent, and is_hide is the only field here that
 * can be changed locally.
 */
package com.alleno.txutils.network.model;

import java.util.List;

/**
 * A new session (v3/session, v3/session/phone, user/empl_phone): tokens, the IM account and the user.
 */
public class SessionResult {
    private String access_token;
    private String refresh_token;
    /**
     * A primitive long, so a missing lifetime reads as 0.
     */
    private long expires_in;
    private String im_accid;
    private String im_token;
    private UserBean user;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public String getIm_accid() {
        return im_accid;
    }

    public String getIm_token() {
        return im_token;
    }

    public UserBean getUser() {
        return user;
    }

    public static class UserBean extends TxUser {
        private String employee_id;
        private String phone;
        private String gender;
        private String id_card;
        /**
         * Each role carries only a string value; the list is null, not empty, when absent.
         */
        private List<RolesBean> roles;
        private String dept_name;
        private String docLevel;
        /**
         * An int flag that reads 0 when absent; it is the one field in this class with a setter.
         */
        private int is_hide;
        private String nickname;
        /**
         * Null when absent, so check getDetail() before calling getBirthday().
         */
        private DetailBean detail;

        public String getEmployee_id() {
            return employee_id;
        }

        public String getPhone() {
            return phone;
        }

        public String getGender() {
            return gender;
        }

        public String getId_card() {
            return id_card;
        }

        public List<RolesBean> getRoles() {
            return roles;
        }

        public String getDept_name() {
            return dept_name;
        }

        public String getDocLevel() {
            return docLevel;
        }

        public int getIs_hide() {
            return is_hide;
        }

        public void setIs_hide(int is_hide) {
            this.is_hide = is_hide;
        }

        public String getNickname() {
            return nickname;
        }

        public DetailBean getDetail() {
            return detail;
        }

        public static class DetailBean {
            private String birthday;

            public String getBirthday() {
                return birthday;
            }
        }

        public static class RolesBean {
            private String value;

            public String getValue() {
                return value;
            }
        }
    }
}
