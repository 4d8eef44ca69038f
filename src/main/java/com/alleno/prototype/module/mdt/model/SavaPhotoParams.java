package com.alleno.prototype.module.mdt.model;

/**
 * An H5 request to save a picture, given as a url or as base64 content.
 */
public class SavaPhotoParams {
    private String url;
    private String base64;

    public String getUrl() {
        return url;
    }

    public String getBase64() {
        return base64;
    }
}
