package com.alleno.prototype.module.mdt.model;

import java.util.List;

/**
 * An H5 request to pick photos: how many, and from where (album, camera).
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
