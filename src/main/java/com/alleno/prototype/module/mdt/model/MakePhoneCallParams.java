package com.alleno.prototype.module.mdt.model;

/**
 * 拨打电话参数
 */
public class MakePhoneCallParams {
    public String phone;
}
