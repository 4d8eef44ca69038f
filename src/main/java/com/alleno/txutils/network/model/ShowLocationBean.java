package com.alleno.txutils.network.model;

/**
 * A place an H5 page asks to show on the map.
 */
public class ShowLocationBean {
    private double lat;
    private double lng;
    private String title;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getTitle() {
        return title;
    }
}
