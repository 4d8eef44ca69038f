// Stand-in for the NetEase IM SDK (not served in the called form): one conversation in the recent list,
// as MsgService computes it from the stored messages.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;
import java.util.Map;

/**
 * A class built around the newest stored message, where the SDK gives an interface; the message
 * getters read that message live, but msgStatus is copied once at construction.
 */
public class RecentContact implements Serializable {
    private final String contactId;
    private final SessionTypeEnum sessionType;
    private final IMMessage last;
    private final long time;
    private final int unreadCount;
    private MsgStatusEnum msgStatus;
    private long tag;
    private Map<String, Object> extension;

    /** last is the newest message of the session, or null for an empty contact. */
    public RecentContact(String contactId, SessionTypeEnum sessionType, IMMessage last, long time, int unreadCount,
                         long tag, Map<String, Object> extension) {
        this.contactId = contactId;
        this.sessionType = sessionType;
        this.last = last;
        this.time = time;
        this.unreadCount = unreadCount;
        this.msgStatus = last == null ? MsgStatusEnum.success : last.getStatus();
        this.tag = tag;
        this.extension = extension;
    }

    public String getContactId() {
        return contactId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public long getTime() {
        return time;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public String getRecentMessageId() {
        return last == null ? null : last.getUuid();
    }

    public String getFromAccount() {
        return last == null ? null : last.getFromAccount();
    }

    public String getContent() {
        return last == null ? null : last.getContent();
    }

    public MsgTypeEnum getMsgType() {
        return last == null ? null : last.getMsgType();
    }

    public MsgAttachment getAttachment() {
        return last == null ? null : last.getAttachment();
    }

    public MsgStatusEnum getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(MsgStatusEnum msgStatus) {
        this.msgStatus = msgStatus;
    }

    public long getTag() {
        return tag;
    }

    public void setTag(long tag) {
        this.tag = tag;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }

    public void setExtension(Map<String, Object> extension) {
        this.extension = extension;
    }
}
