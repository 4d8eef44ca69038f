package com.alleno.txutils.network.model;

/**
 * The answer to a version check: the newest version, whether it is forced, and where the apk is.
 */
public class TxUpdateResult {
    private int version_i;
    private String version_name;
    private boolean force_update;
    private String client_id;
    private String url;
    private String intro;
    private String path;

    public int getVersion_i() {
        return version_i;
    }

    public String getVersion_name() {
        return version_name;
    }

    public boolean isForce_update() {
        return force_update;
    }

    public String getClient_id() {
        return client_id;
    }

    public String getUrl() {
        return url;
    }

    public String getIntro() {
        return intro;
    }

    public String getPath() {
        return path;
    }
}
