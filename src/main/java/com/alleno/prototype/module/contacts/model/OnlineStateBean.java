package com.alleno.prototype.module.contacts.model;

/**
 * 医生在线状态: the user id and whether it is online.
 */
public class OnlineStateBean {
    private long user_id;
    private int online_status;

    public long getUser_id() {
        return user_id;
    }

    public int getOnline_status() {
        return online_status;
    }
}
