package com.alleno.txutils.network.model;

/**
 * A device already bound to the account, offered for unbinding when a new one is bound.
 */
public class BindDeviceBean {
    private String device_id;
    private String device_name;
    private transient boolean checked;

    public String getDevice_id() {
        return device_id;
    }

    public String getDevice_name() {
        return device_name;
    }

    /** Whether the user ticked this device in the unbinding list (not sent to the server). */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
