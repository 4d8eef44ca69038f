package com.alleno.ccvideolibrary.network.model;

/**
 * The body of a video status report of a conversation.
 */
public class VideoStatusParams {
    private String conversation_id;
    private int video_status;

    public void setConversation_id(String conversation_id) {
        this.conversation_id = conversation_id;
    }

    public void setVideo_status(int video_status) {
        this.video_status = video_status;
    }
}
