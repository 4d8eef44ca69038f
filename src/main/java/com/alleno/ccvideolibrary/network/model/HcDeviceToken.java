package com.alleno.ccvideolibrary.network.model;

/**
 * A device of a patient that can receive a video call: where it runs (APP, H5, WXMINI) and its token.
 */
public class HcDeviceToken {
    private String source;
    private String token;

    public String getSource() {
        return source;
    }

    public String getToken() {
        return token;
    }
}
