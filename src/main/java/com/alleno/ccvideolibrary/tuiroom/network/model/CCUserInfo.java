/*
 * Serializable bean of three strings with plain getters and setters; being Serializable lets it go
 * into a Bundle, and each field is null until set.
 */
package com.alleno.ccvideolibrary.tuiroom.network.model;

import java.io.Serializable;

/** A user's basic profile as user/basic/batch returns it. */
public class CCUserInfo implements Serializable {
    private String username;
    private String name;
    private String avatar;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
