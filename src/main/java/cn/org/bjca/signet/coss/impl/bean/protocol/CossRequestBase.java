package cn.org.bjca.signet.coss.impl.bean.protocol;

import cn.org.bjca.signet.coss.impl.utils.CommonUtils;

public class CossRequestBase {

    public String getAccessToken() {
        return accessToken;
    }

    public String getTransId() {
        return transId;
    }

    public String getVersion() {
        return version;
    }

    // request字段
    private String version = "1.0";
    private String accessToken;
    private String transId;

    public CossRequestBase() {
        // The id is built from the decimal digits of the millisecond clock, so two requests
        // created in the same millisecond get the same transId.
        this.transId = CommonUtils.toHexString(String.valueOf(System.currentTimeMillis()).getBytes());
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
