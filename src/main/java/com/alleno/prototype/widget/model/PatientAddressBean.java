/*
 * Holds a patient's address parts and phone number as strings, with getters only; with no setters
 * or constructor arguments, the fields can only be filled by writing them directly, for example by
 * a JSON mapper matching these snake_case names.
 */
package com.alleno.prototype.widget.model;

/**
 * A patient's service address.
 */
public class PatientAddressBean {
    private String province;
    private String city;
    private String county;
    private String detail_address;
    private String house_number;
    private String phone;

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getDetail_address() {
        return detail_address;
    }

    public String getHouse_number() {
        return house_number;
    }

    public String getPhone() {
        return phone;
    }
}
