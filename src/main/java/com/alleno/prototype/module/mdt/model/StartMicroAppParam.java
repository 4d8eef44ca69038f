package com.alleno.prototype.module.mdt.model;

/**
 * A request to open a mini program at a page.
 */
public class StartMicroAppParam {
    private String appId;
    private String indexPage;

    public String getAppId() {
        return appId;
    }

    public String getIndexPage() {
        return indexPage;
    }
}
