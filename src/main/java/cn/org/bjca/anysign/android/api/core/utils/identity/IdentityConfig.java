/*
 * A lazily created shared holder of the identify server address; the two fixed paths are appended
 * to baseUrl for the first and second POST.
 */
package cn.org.bjca.anysign.android.api.core.utils.identity;

public class IdentityConfig {
    private String baseUrl;

    private String applyCertPath = "/idsctid/v3/sdk/cert/apply";
    private String identitiesPath = "/idsctid/v3/sdk/cert/identitiesV2";

    private static IdentityConfig instance;

    /**
     * baseUrl stays null until setBaseUrl runs, so it must be set before startIdentify builds its
     * URLs.
     */
    public static IdentityConfig getInstance() {
        if(instance == null) {
            instance = new IdentityConfig();
        }
        return instance;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getApplyCertPath() {
        return applyCertPath;
    }

    public String getIdentitiesPath() {
        return identitiesPath;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
