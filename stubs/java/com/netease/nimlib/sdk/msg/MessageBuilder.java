// Stand-in for the NetEase IM SDK (not served in the called form): builds the messages MsgService sends.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

/**
 * Most messages here leave with time 0, and MsgService stamps the time when they are sent, whereas
 * the SDK's builder sets the current time when it creates the message.
 */
public class MessageBuilder {
    /** A message with no body, used as a time anchor for history queries. */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        return new IMMessage(sessionId, sessionType, MsgTypeEnum.text, time);
    }

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        IMMessage message = new IMMessage(sessionId, sessionType, MsgTypeEnum.text, 0);
        message.setContent(text);
        return message;
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content,
                                                MsgAttachment attachment) {
        IMMessage message = new IMMessage(sessionId, sessionType, MsgTypeEnum.custom, 0);
        message.setContent(content);
        message.setAttachment(attachment);
        return message;
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file,
                                               String displayName) {
        return withFile(new IMMessage(sessionId, sessionType, MsgTypeEnum.image, 0), new ImageAttachment(), file,
                displayName);
    }

    public static IMMessage createFileMessage(String sessionId, SessionTypeEnum sessionType, File file,
                                              String displayName) {
        return withFile(new IMMessage(sessionId, sessionType, MsgTypeEnum.file, 0), new FileAttachment(), file,
                displayName);
    }

    public static IMMessage createLocationMessage(String sessionId, SessionTypeEnum sessionType, double latitude,
                                                  double longitude, String address) {
        IMMessage message = new IMMessage(sessionId, sessionType, MsgTypeEnum.location, 0);
        message.setAttachment(new LocationAttachment(latitude, longitude, address));
        return message;
    }

    /** The file stays where it is: its path is both the local path and, with no upload, the url. */
    static IMMessage withFile(IMMessage message, FileAttachment attachment, File file, String displayName) {
        attachment.setPath(file.getAbsolutePath());
        attachment.setUrl(file.toURI().toString());
        attachment.setDisplayName(displayName != null ? displayName : file.getName());
        message.setAttachment(attachment);
        return message;
    }
}
