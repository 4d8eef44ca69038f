/*
 * Write-only holder of two strings with setters and no getters; a field never set stays null.
 */
package com.alleno.ccvideolibrary.network.model;

/**
 * The caller shown on a video invitation.
 */
public class CommonVideoExtra {
    private String fromNickName;
    private String fromUserName;

    public void setFromNickName(String fromNickName) {
        this.fromNickName = fromNickName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }
}
