package com.alleno.prototype.module.mdt.model;

/**
 * 打开会话参数: type 0 is a one-to-one chat, else a team.
 */
public class BridgeConversation {
    private String id;
    private int type;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }
}
