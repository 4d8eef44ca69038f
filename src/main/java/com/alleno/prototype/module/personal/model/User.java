package com.alleno.prototype.module.personal.model;

import com.alleno.txutils.network.model.SessionResult;

/**
 * The signed-in doctor as the app's screens read it: the session user plus the department, title,
 * ID card, nickname, phone privacy (is_hide 1 = phone hidden) and personal details.
 */
public class User extends SessionResult.UserBean {
    private String dept_name;
    private String docLevel;
    private int is_hide;
    private String nickname;
    private DetailBean detail;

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
}
