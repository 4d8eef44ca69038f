package com.alleno.prototype.rxbus.model;

/**
 * A bus event named by its id; tab events carry the clicked and the current tab, others a message.
 */
public class EventAction {
    public String id;
    public int clickPos;
    public int currentPos;
    public Object msg;

    public EventAction(String id) {
        this.id = id;
    }
}
