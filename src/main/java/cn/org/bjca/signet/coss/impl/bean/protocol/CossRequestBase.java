/*
 * Holds the version, access token and transaction id shared by request beans, generating each
 * instance's transaction id from a strictly increasing millisecond timestamp.
 */
package cn.org.bjca.signet.coss.impl.bean.protocol;

import cn.org.bjca.signet.coss.impl.utils.CommonUtils;

import java.util.concurrent.atomic.AtomicLong;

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

    /**
     * Last timestamp handed out, shared by all instances and threads.
     */
    private static final AtomicLong LAST_TRANS_TIME = new AtomicLong();

    /**
     * Returns the current time, or one past the last value when the clock has not moved forward.
     * Example: last 1000 and now 1000 give 1001; now 1005 gives 1005. compareAndSet retries when
     * another thread advanced the value in between.
     */
    private static long nextTransTime() {
        long now = System.currentTimeMillis();
        while (true) {
            long last = LAST_TRANS_TIME.get();
            long next = now > last ? now : last + 1;
            if (LAST_TRANS_TIME.compareAndSet(last, next)) {
                return next;
            }
        }
    }

    public CossRequestBase() {
        // The id is built from the decimal digits of the millisecond clock, kept strictly
        // increasing so requests created in the same millisecond get distinct transIds.
        this.transId = CommonUtils.toHexString(String.valueOf(nextTransTime()).getBytes());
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
