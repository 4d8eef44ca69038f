package com.alleno.prototype.module.message.model;

/**
 * A system message as the detail page shows it: the template page, title, icon, colour, type and its extra JSON.
 */
public class IMExtraBean {
    private String extra;
    private String color;
    private String icon;
    private String title;
    private String tpl;
    private String type;

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTpl() {
        return tpl;
    }

    public void setTpl(String tpl) {
        this.tpl = tpl;
    }

    public void setType(String type) {
        this.type = type;
    }
}
