/*
 * Same shape as the patient card: an extra string set after construction and packed as {"extra":
 * ...}, with 102 as its type value. If setExtra was never called, packData yields {}.
 */
package com.netease.nim.uikit.business.session.extension;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问卷消息: extra is the questionnaire card (QuestionnaireExtraBean JSON).
 */
public class QuestionNaireAttachment extends CustomAttachment {
    private String extra;

    public QuestionNaireAttachment() {
        super(102);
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
