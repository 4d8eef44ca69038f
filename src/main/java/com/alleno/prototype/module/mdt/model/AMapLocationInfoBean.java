/*
 * Holds a location record as private string fields for address parts, coordinates in lat and lon,
 * and accuracy, with no methods.
 */
package com.alleno.prototype.module.mdt.model;

public class AMapLocationInfoBean {

    private String adcode;
    private String address;
    private String city;
    private String citycode;
    private String country;
    private String district;
    private String lat;
    private String lon;
    private String number;
    private String province;
    private String street;
    private String accuracy;


}
