package com.netease.nim.uikit.business.session.module.bean;

/**
 * The extra of a system notice: its message type and id.
 */
public class SystemNotifyExtra {
    private String messageType;
    private String id;

    public String getMessageType() {
        return messageType;
    }

    public String getId() {
        return id;
    }
}
