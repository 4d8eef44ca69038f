package com.alleno.prototype.module.mdt.model;

/**
 * 打开内嵌应用参数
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
