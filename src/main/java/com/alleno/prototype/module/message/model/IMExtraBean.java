package com.alleno.prototype.module.message.model;

/**
 * 消息详情数据: a notice card (title, icon, colour, type), its page tpl (http URL or asset) and the data given to the page.
 */
public class IMExtraBean {
    private Object extra;
    private String color;
    private String icon;
    private String title;
    private String tpl;
    private String type;

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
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
