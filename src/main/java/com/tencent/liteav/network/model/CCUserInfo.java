package com.tencent.liteav.network.model;

/**
 * A user as the video screens show it.
 */
public class CCUserInfo {
    private String name;
    private String avatar;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
