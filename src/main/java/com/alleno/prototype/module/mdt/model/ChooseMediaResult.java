package com.alleno.prototype.module.mdt.model;

/**
 * A chosen video handed back to the H5 page: its local path, duration (ms) and size (bytes).
 */
public class ChooseMediaResult {
    private String tempFilePath;
    private long duration;
    private long size;

    public void setTempFilePath(String tempFilePath) {
        this.tempFilePath = tempFilePath;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
