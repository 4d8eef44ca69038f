// Stand-in for the Tencent IM SDK (not served): there is no IM service here, so a profile update fails.
package com.tencent.imsdk.v2;

public class V2TIMManager {
    private static final V2TIMManager INSTANCE = new V2TIMManager();

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    /** Nothing is logged in to an IM service, so the update is refused through the callback. */
    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        if (callback != null) {
            callback.onError(6014, "IM service not available");
        }
    }
}
