// Stand-in for the NetEase IM SDK (not served in the called form): a user profile.
package com.netease.nimlib.sdk.uinfo.model;

import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;

import java.io.Serializable;

/**
 * Holds the gender too, which the SDK puts on NimUserInfo, not on UserInfo.
 */
public class UserInfo implements Serializable {
    private final String account;
    private final String name;
    private final String avatar;
    private final GenderEnum genderEnum;

    public UserInfo(String account, String name, String avatar, GenderEnum genderEnum) {
        this.account = account;
        this.name = name;
        this.avatar = avatar;
        this.genderEnum = genderEnum;
    }

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public GenderEnum getGenderEnum() {
        return genderEnum;
    }
}
