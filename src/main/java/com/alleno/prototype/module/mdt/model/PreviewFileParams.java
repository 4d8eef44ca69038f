package com.alleno.prototype.module.mdt.model;

/**
 * An H5 request to open a file, given as a url or as base64 content.
 */
public class PreviewFileParams {
    private String url;
    private String name;
    private String base64;

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getBase64() {
        return base64;
    }
}
