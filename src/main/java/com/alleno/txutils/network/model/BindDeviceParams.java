/*
 * Write-only request body for binding this device. The caller fills each field through setters,
 * and there are no getters, so the fields are read only by whatever serializes the object.
 */
package com.alleno.txutils.network.model;

import java.util.List;

/**
 * The body of a device binding: this device, whether to notify by SMS, and the devices to unbind.
 */
public class BindDeviceParams {
    private String user_id;
    private String device_id;
    private String device_name;
    private String device_version;
    /**
     * Whether to notify by SMS; stays false unless set.
     */
    private boolean is_notify;
    /**
     * Ids of the devices to unbind; stays null when the setter is never called.
     */
    private List<String> unbinding_device_ids;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public void setDevice_version(String device_version) {
        this.device_version = device_version;
    }

    public void setIs_notify(boolean is_notify) {
        this.is_notify = is_notify;
    }

    public void setUnbinding_device_ids(List<String> unbinding_device_ids) {
        this.unbinding_device_ids = unbinding_device_ids;
    }
}
