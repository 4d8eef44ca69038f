package com.alleno.prototype.module.mdt.model;

/**
 * A doctor an H5 page or mini program asks to show.
 */
public class HybridDoctorInfo {
    private String username;

    public String getUsername() {
        return username;
    }
}
