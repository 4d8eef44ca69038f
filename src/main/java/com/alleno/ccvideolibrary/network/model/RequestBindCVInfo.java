/*
 * Write-only body of six String fields, each with a setter and none with a getter; a field left
 * unset stays null, and the setters can be called in any order.
 */
package com.alleno.ccvideolibrary.network.model;

/**
 * The body that binds a video call to a team conversation and a device.
 */
public class RequestBindCVInfo {
    private String group_id;
    private String device_token;
    private String conversation_id;
    private String order_no;
    private String prefix;
    private String room_id;

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }

    public void setConversation_id(String conversation_id) {
        this.conversation_id = conversation_id;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }
}
