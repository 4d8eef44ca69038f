/*
 * Carries one string, extra, which callers set after construction. packData writes it under
 * "extra"; a null extra gives an empty object. The value passed to the superclass is 101.
 */
package com.netease.nim.uikit.business.session.extension;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 患者名片消息: extra is the JSON list of the shared patients.
 */
public class PatientAttachment extends CustomAttachment {
    private String extra;

    public PatientAttachment() {
        super(101);
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    protected JSONObject packData() throws JSONException {
        return new JSONObject().put("extra", extra);
    }
}
