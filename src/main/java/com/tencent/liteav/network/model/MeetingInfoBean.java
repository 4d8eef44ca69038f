package com.tencent.liteav.network.model;

/** A meeting (room) as message/meeting/by_id returns it: its id and who created it. */
public class MeetingInfoBean {
    private String id;
    private String create_user_id;
    private String create_username;

    public String getId() {
        return id;
    }

    public String getCreate_user_id() {
        return create_user_id;
    }

    public String getCreate_username() {
        return create_username;
    }
}
