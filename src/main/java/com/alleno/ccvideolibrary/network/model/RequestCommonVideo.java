package com.alleno.ccvideolibrary.network.model;

import java.util.List;

/**
 * The body that starts a video call with some users, within a team conversation when known.
 */
public class RequestCommonVideo {
    private List<String> usernames;
    private String group_id;
    private String order_no;
    private String conversation_id;

    public void setUsernames(List<String> usernames) {
        this.usernames = usernames;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setConversation_id(String conversation_id) {
        this.conversation_id = conversation_id;
    }
}
