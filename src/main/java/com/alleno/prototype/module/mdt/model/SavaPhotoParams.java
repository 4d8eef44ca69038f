package com.alleno.prototype.module.mdt.model;

/**
 * 保存图片参数: a url or base64 content.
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
