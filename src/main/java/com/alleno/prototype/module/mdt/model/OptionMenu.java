package com.alleno.prototype.module.mdt.model;

/**
 * 标题栏按钮: a text or an icon, type tells the page which was tapped.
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
