package com.alleno.prototype.module.session.model;

import java.util.List;

/**
 * 勾选的图文消息: the texts and image URLs picked in check mode, handed to the remark page.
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
