package com.alleno.prototype.module.mdt.model;

/**
 * An H5 request to dial a phone number.
 */
public class MakePhoneCallParams {
    public String phone;
}
