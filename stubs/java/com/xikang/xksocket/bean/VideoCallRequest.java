// Stand-in for the Xikang video socket SDK (not served): an incoming call, also read back from JSON with Gson.
package com.xikang.xksocket.bean;

public class VideoCallRequest {
    private String targetDeviceToken;
    private String deviceToken;

    public String getTargetDeviceToken() {
        return targetDeviceToken;
    }

    public String getDeviceToken() {
        return deviceToken;
    }
}
