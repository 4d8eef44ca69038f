package com.netease.nim.uikit.business.session.module.bean;

/**
 * 系统通知附加数据: messageType "approval…" marks a request the doctor approves; id is its record.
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
