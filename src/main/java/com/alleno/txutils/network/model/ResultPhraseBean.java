package com.alleno.txutils.network.model;

/**
 * A common reply phrase; show is a local flag for the edit list.
 */
public class ResultPhraseBean {
    private String id;
    private String reply;
    private transient boolean show;

    public String getId() {
        return id;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public boolean getShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
