package com.alleno.prototype.module.message.model;

/**
 * A bus event that names an action by its id.
 */
public class ActionEvent {
    public String id;

    public ActionEvent(String id) {
        this.id = id;
    }
}
