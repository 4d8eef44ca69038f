package com.alleno.prototype.module.examine_check.model;

/**
 * The web address of the images of one check.
 */
public class CheckImageNewUrl {
    private String url;

    public String getUrl() {
        return url;
    }
}
