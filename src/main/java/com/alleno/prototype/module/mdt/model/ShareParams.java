/*
 * Holds what an H5 page wants shared, read through getters only: plain text, a web page's url,
 * title, thumbnail and description, a mini program's path and user name, and shareMedia as raw
 * text.
 */
package com.alleno.prototype.module.mdt.model;

/**
 * An H5 request to share a text, a web page or a WeChat mini program.
 */
public class ShareParams {
    /**
     * With no setters or constructor, each field stays null unless filled from outside these
     * methods.
     */
    private String text;
    private String webUrl;
    private String title;
    private String thumbUrl;
    private String description;
    private String wxMiniPath;
    private String wxMiniUserName;
    private String shareMedia;

    public String getText() {
        return text;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getWxMiniPath() {
        return wxMiniPath;
    }

    public String getWxMiniUserName() {
        return wxMiniUserName;
    }

    public String getShareMedia() {
        return shareMedia;
    }
}
