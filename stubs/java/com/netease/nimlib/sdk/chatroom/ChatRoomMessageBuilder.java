// Stand-in for the NetEase IM SDK (not served in the called form): builds chat-room media messages.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public class ChatRoomMessageBuilder {
    public static IMMessage createChatRoomImageMessage(String roomId, File file, String displayName) {
        return MessageBuilder.createImageMessage(roomId, SessionTypeEnum.ChatRoom, file, displayName);
    }

    public static IMMessage createChatRoomFileMessage(String roomId, File file, String displayName) {
        return MessageBuilder.createFileMessage(roomId, SessionTypeEnum.ChatRoom, file, displayName);
    }
}
