// Stand-in for the NIM UI kit (a source module no registry serves): base of the kit's custom message payloads, sent as {"type":n,"data":{...}}.
package com.netease.nim.uikit.business.session.extension;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CustomAttachment implements MsgAttachment {
    private final int type;

    protected CustomAttachment(int type) {
        this.type = type;
    }

    protected JSONObject packData() throws JSONException {
        return new JSONObject();
    }

    @Override
    public String toJson(boolean send) {
        try {
            return new JSONObject().put("type", type).put("data", packData()).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
