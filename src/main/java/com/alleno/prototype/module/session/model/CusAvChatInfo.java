/*
 * Holds one call record's kind, length and end state in plain fields with getters and setters;
 * nothing checks the values.
 */
package com.alleno.prototype.module.session.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;

/**
 * 音视频通话记录消息: the call kind (0 audio, 1 video), its length in seconds and how it ended.
 */
public class CusAvChatInfo {
    /**
     * An int rather than an enum, so values other than 0 and 1 are stored as given.
     */
    private int avchatType;
    /**
     * Stays 0 until set; the long allows lengths past the int range.
     */
    private long duration;
    private AVChatRecordState state;

    public int getAvchatType() {
        return avchatType;
    }

    public void setAvchatType(int avchatType) {
        this.avchatType = avchatType;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public AVChatRecordState getState() {
        return state;
    }

    public void setState(AVChatRecordState state) {
        this.state = state;
    }
}
