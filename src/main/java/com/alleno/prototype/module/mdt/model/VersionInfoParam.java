/*
 * Collects app and device version facts through setters only, with no getters, so the values are
 * written here and read from outside these methods. Every value is a string, so version_code is
 * carried as text rather than a number.
 */
package com.alleno.prototype.module.mdt.model;

/**
 * The app and device versions handed to an H5 page or mini program.
 */
public class VersionInfoParam {
    private String app_name;
    private String version_code;
    private String version_name;
    /**
     * The device id and name are kept apart from device_version and system; a field whose setter
     * is never called stays null.
     */
    private String device_id;
    private String device_name;
    private String device_version;
    private String system;

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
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

    public void setSystem(String system) {
        this.system = system;
    }
}
