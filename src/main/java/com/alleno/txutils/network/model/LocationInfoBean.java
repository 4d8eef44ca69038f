/*
 * Serializable holder of a located place. The constructor sets all seven fields at once. The four
 * region setters let country, province, city and district be filled in afterwards, while address
 * and coordinates never change after construction.
 */
package com.alleno.txutils.network.model;

import java.io.Serializable;

/**
 * A located place: the address text with its coordinates, and the geocoded country, province,
 * city and district when known.
 */
public class LocationInfoBean implements Serializable {
    private String country;
    private String province;
    private String city;
    private String district;
    private String address;
    /**
     * Plain doubles, so a missing coordinate is 0.0 rather than null.
     */
    private double lat;
    private double lon;

    /**
     * Takes lat before lon; swapping the two arguments silently moves the point.
     */
    public LocationInfoBean(String country, String province, String city, String district, String address, double lat, double lon) {
        this.country = country;
        this.province = province;
        this.city = city;
        this.district = district;
        this.address = address;
        this.lat = lat;
        this.lon = lon;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
