package com.alleno.prototype.module.mdt.model;

/**
 * One title bar menu entry an H5 page sets: its text or icon, and its type.
 */
public class OptionMenu {
    private String text;
    private String icon;
    private String type;

    public String getText() {
        return text;
    }

    public String getIcon() {
        return icon;
    }

    public String getType() {
        return type;
    }
}
