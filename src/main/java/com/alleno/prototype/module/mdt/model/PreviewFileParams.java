package com.alleno.prototype.module.mdt.model;

/**
 * 文件预览参数: a url or base64 content, and the file name.
 */
public class PreviewFileParams {
    private String url;
    private String base64;
    private String name;

    public String getUrl() {
        return url;
    }

    public String getBase64() {
        return base64;
    }

    public String getName() {
        return name;
    }
}
