package com.alleno.prototype.module.mdt.model;

import java.util.List;

/**
 * An H5 request to preview pictures, starting at index init.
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
