package com.alleno.prototype.module.session.reminder;

/**
 * 红点提醒项: the unread count of the conversations tab.
 */
public class ReminderItem {
    private final int unread;

    public ReminderItem(int unread) {
        this.unread = unread;
    }

    public int getUnread() {
        return unread;
    }
}
