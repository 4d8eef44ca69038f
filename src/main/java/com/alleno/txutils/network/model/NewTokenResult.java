/*
 * Read-only model of the refreshed access and refresh tokens and their lifetime. Fields stay null
 * or 0 until filled.
 */
package com.alleno.txutils.network.model;

/**
 * A refreshed session (PUT session).
 */
public class NewTokenResult {
    private String access_token;
    private String refresh_token;
    private long expires_in;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public long getExpires_in() {
        return expires_in;
    }
}
