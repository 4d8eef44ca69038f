package com.alleno.prototype.module.notification.model;

/**
 * One notification source: its picture, title, unread count, last content and time.
 */
public class Notification {
    private Object picId;
    private String title;
    private int num;
    private String content;
    private String time;

    public Object getPicId() {
        return picId;
    }

    public String getTitle() {
        return title;
    }

    public int getNum() {
        return num;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
