package com.alleno.prototype.module.contacts.model;

/**
 * The online state of one user (0 online, 1 offline, -1 unknown).
 */
public class OnlineStateBean {
    private String user_id;
    private int online_status;

    public String getUser_id() {
        return user_id;
    }

    public int getOnline_status() {
        return online_status;
    }
}
