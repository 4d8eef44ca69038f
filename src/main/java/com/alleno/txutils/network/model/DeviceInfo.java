/*
 * Serializable model of a bound device, compared by value. equals checks all six fields with
 * Objects.equals, so two nulls count as equal. hashCode mixes only id and device_id.
 */
package com.alleno.txutils.network.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * A device bound to the account (GET device).
 */
public class DeviceInfo implements Serializable {
    private String id;
    private String device_name;
    private String device_version;
    private String device_id;
    private String update_time;
    private String create_time;

    public String getId() {
        return id;
    }

    public String getDevice_name() {
        return device_name;
    }

    public String getDevice_version() {
        return device_version;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    @Override
    public boolean equals(Object o) {
        // Also rejects null, since instanceof is false for null. A subclass instance can still
        // equal a DeviceInfo.
        if (!(o instanceof DeviceInfo)) {
            return false;
        }
        DeviceInfo that = (DeviceInfo) o;
        return Objects.equals(id, that.id) && Objects.equals(device_name, that.device_name)
                && Objects.equals(device_version, that.device_version) && Objects.equals(device_id, that.device_id)
                && Objects.equals(update_time, that.update_time) && Objects.equals(create_time, that.create_time);
    }

    @Override
    public int hashCode() {
        // Hashing fewer fields than equals compares still keeps the contract: equal objects share
        // id and device_id, so their hashes match.
        return Objects.hash(id, device_id);
    }
}
