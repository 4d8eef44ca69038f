package com.alleno.prototype.module.mdt.model;

/**
 * An H5 request to open a WeChat mini program, or a url instead.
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
