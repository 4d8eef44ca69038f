/*
 * An extra string set after construction and packed by packData under the key "extra", with 103 as
 * its type value. A null extra is left out, giving {}.
 */
package com.netease.nim.uikit.business.session.extension;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 挂号消息: extra is the card (CardExtraBean JSON).
 */
public class RegisterAttachment extends CustomAttachment {
    private String extra;

    public RegisterAttachment() {
        super(103);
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
