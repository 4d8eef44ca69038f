/*
 * Wraps one picture url as a custom attachment. packData writes it as the one-key object
 * {"pictureUrl": url}, and the constructor passes 106, a value no other attachment class here
 * uses.
 */
package com.netease.nim.uikit;

import com.netease.nim.uikit.business.session.extension.CustomAttachment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 漫游记录中的图片消息: the picture of a message read back from the history record.
 */
public class HistoryImageAttachment extends CustomAttachment {
    private final String pictureUrl;

    public HistoryImageAttachment(String pictureUrl) {
        super(106);
        this.pictureUrl = pictureUrl;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    @Override
    protected JSONObject packData() throws JSONException {
        return new JSONObject().put("pictureUrl", pictureUrl);
    }
}
