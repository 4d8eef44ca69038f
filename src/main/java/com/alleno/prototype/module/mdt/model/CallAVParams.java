package com.alleno.prototype.module.mdt.model;

/**
 * 音视频呼叫参数: type is "video" or "audio".
 */
public class CallAVParams {
    private String target_id;
    private String type;

    public String getTarget_id() {
        return target_id;
    }

    public String getType() {
        return type;
    }
}
