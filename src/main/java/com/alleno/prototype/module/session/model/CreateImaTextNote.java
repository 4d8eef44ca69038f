package com.alleno.prototype.module.session.model;

import java.util.List;

/**
 * A note of chosen chat texts and pictures, handed to the remark page.
 */
public class CreateImaTextNote {
    private List<String> contents;
    private List<String> images;

    public void setContents(List<String> contents) {
        this.contents = contents;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
