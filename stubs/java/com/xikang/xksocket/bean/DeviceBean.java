// Stand-in for the Xikang video socket SDK (not served): a device and its online status.
package com.xikang.xksocket.bean;

public class DeviceBean {
    private String deviceToken;
    private String status;

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
