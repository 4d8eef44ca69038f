package com.alleno.prototype.module.mdt.model;

import java.util.List;

/**
 * 选择图片参数: the most to pick and the sources ("album", "camera").
 */
public class PhotoParams {
    private int count;
    private List<String> sourceType;

    public int getCount() {
        return count;
    }

    public List<String> getSourceType() {
        return sourceType;
    }
}
