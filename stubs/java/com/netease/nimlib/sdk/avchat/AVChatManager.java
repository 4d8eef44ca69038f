// Stand-in for the NetEase IM SDK (not served in the called form): multi-party rooms are only booked here (no media is carried); a room name can be booked once.
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;

import java.util.HashSet;
import java.util.Set;

public class AVChatManager {
    private static final AVChatManager instance = new AVChatManager();
    private final Set<String> rooms = new HashSet<>();

    public static AVChatManager getInstance() {
        return instance;
    }

    /** Answers 417, the SDK's code for a room that already exists, when roomName is taken. */
    public void createRoom(String roomName, String extraMessage, AVChatCallback<AVChatChannelInfo> callback) {
        boolean created;
        synchronized (rooms) {
            created = roomName != null && rooms.add(roomName);
        }
        if (callback == null) {
            return;
        }
        if (created) {
            callback.onSuccess(new AVChatChannelInfo(System.currentTimeMillis()));
        } else {
            callback.onFailed(roomName == null ? 414 : 417);
        }
    }
}
