package com.alleno.prototype.module.mdt.model;

/**
 * 医生信息参数
 */
public class HybridDoctorInfo {
    private String username;

    public String getUsername() {
        return username;
    }
}
