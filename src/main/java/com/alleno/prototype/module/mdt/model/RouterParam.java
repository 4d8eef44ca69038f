package com.alleno.prototype.module.mdt.model;

/**
 * An app route an H5 page or mini program asks to open.
 */
public class RouterParam {
    private String routes_url;

    public String getRoutes_url() {
        return routes_url;
    }
}
