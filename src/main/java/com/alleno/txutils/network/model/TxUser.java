package com.alleno.txutils.network.model;

/**
 * The signed-in user as the library code sees it; the app's user classes extend it.
 */
public class TxUser {
    private String id;
    private String username;
    private String name;
    private String avatar;
    private String role;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
