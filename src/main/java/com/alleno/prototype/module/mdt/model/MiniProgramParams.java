package com.alleno.prototype.module.mdt.model;

/**
 * 微信小程序参数: envVersion "release", "develop" or "trial".
 */
public class MiniProgramParams {
    private String url;
    private String appId;
    private String path;
    private String envVersion;

    public String getUrl() {
        return url;
    }

    public String getAppId() {
        return appId;
    }

    public String getPath() {
        return path;
    }

    public String getEnvVersion() {
        return envVersion;
    }
}
