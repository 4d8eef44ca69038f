package com.alleno.prototype.module.mdt.model;

import java.util.List;

/**
 * 图片预览参数: images and the one shown first.
 */
public class PicViewParams {
    private List<String> images;
    private int init;

    public List<String> getImages() {
        return images;
    }

    public int getInit() {
        return init;
    }
}
