package com.alleno.prototype.module.message.model;

/**
 * RxBus 动作事件: id names what happened.
 */
public class ActionEvent {

    public String id;

    public ActionEvent(String id) {
        this.id = id;
    }
}
