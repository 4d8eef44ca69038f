/*
 * Write-only body: five String fields with setters and no getters, each left null until set,
 * including the id type and number.
 */
package com.alleno.calibrary.model;

/**
 * The body of registering a user with the CA service.
 */
public class ParamsAddUser {
    private String user_name;
    private String id_type;
    private String id_number;
    private String unique_id;
    private String mobile;

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setId_type(String id_type) {
        this.id_type = id_type;
    }

    public void setId_number(String id_number) {
        this.id_number = id_number;
    }

    public void setUnique_id(String unique_id) {
        this.unique_id = unique_id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
