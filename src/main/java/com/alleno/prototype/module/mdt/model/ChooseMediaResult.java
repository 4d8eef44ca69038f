package com.alleno.prototype.module.mdt.model;

/**
 * 选择视频结果: the file, its duration (ms) and size (bytes).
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
