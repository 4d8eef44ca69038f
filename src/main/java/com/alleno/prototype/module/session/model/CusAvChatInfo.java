package com.alleno.prototype.module.session.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;

/**
 * The record of a video or audio call left in the chat: the call type, its duration and how it
 * ended.
 */
public class CusAvChatInfo {
    private int avchatType;
    private long duration;
    private AVChatRecordState state;

    public void setAvchatType(int avchatType) {
        this.avchatType = avchatType;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setState(AVChatRecordState state) {
        this.state = state;
    }
}
