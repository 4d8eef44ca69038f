package com.alleno.prototype.module.session.model;

/**
 * 名片按钮状态: whether the card button is shown and its text.
 */
public class CardBtStatusBean {
    private int status;
    private String text;

    public int getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }
}
