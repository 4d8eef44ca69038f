package com.alleno.txutils.network.model;

/**
 * One mini program the server offers (velreria list): its id, name, package url and version.
 */
public class AboutVelreRiaBatchBean {
    private String app_id;
    private String app_name;
    private String url;
    private long version_code;

    public String getApp_id() {
        return app_id;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getUrl() {
        return url;
    }

    public long getVersion_code() {
        return version_code;
    }
}
