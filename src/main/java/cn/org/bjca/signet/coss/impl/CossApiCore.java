/*
 * Eagerly created singleton; appId starts empty and init replaces it, and both methods are
 * synchronized so readers see the latest value.
 */
package cn.org.bjca.signet.coss.impl;

/**
 * SDK 核心：保存当前应用的 appId
 */
public class CossApiCore {
    private static final CossApiCore INSTANCE = new CossApiCore();
    private String appId = "";

    public static CossApiCore getInstance() {
        return INSTANCE;
    }

    public synchronized void init(String appId) {
        this.appId = appId;
    }

    public synchronized String getAppId() {
        return appId;
    }
}
