package com.alleno.txutils.network.model;

/**
 * A system account that sends messages (message/user/system).
 */
public class SysUserResult {
    private String username;

    public String getUsername() {
        return username;
    }
}
