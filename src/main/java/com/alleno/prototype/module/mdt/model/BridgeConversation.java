package com.alleno.prototype.module.mdt.model;

/**
 * A conversation an H5 page asks to open: its id, and type 0 for one-to-one, otherwise a team.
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
