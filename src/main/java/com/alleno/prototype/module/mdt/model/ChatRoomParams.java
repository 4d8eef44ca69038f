/*
 * Carries the options of a video room request, read through getters only: the channel, the room
 * and meeting ids, a message and name to show, the call type, and whether camera, microphone and
 * speaker start on.
 */
package com.alleno.prototype.module.mdt.model;

/**
 * An H5 request to create or join a video room, on the tencent or nim channel.
 */
public class ChatRoomParams {
    private String channel;
    private String roomId;
    private String meetingId;
    private String extraMessage;
    private String showName;
    private int aVChatType;
    /**
     * With no setters, any flag the request leaves out reads false, so camera, microphone and
     * speaker stay off unless asked for.
     */
    private boolean openCamera;
    private boolean openMIC;
    private boolean openSpeaker;

    public String getChannel() {
        return channel;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public String getExtraMessage() {
        return extraMessage;
    }

    public String getShowName() {
        return showName;
    }

    public int getaVChatType() {
        return aVChatType;
    }

    public boolean isOpenCamera() {
        return openCamera;
    }

    public boolean isOpenMIC() {
        return openMIC;
    }

    public boolean isOpenSpeaker() {
        return openSpeaker;
    }
}
