package com.alleno.prototype.module.mdt.model;

import com.netease.nim.uikit.business.session.extension.ShareAttachment;

/**
 * 分享到会话参数: sessionType 1 is a team, else one-to-one; content is the card sent.
 */
public class NimShareParams {
    private String sessionId;
    private int sessionType;
    private ShareAttachment content;

    public String getSessionId() {
        return sessionId;
    }

    public int getSessionType() {
        return sessionType;
    }

    public ShareAttachment getContent() {
        return content;
    }
}
