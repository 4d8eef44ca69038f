/*
 * A link card with four string fields, packed by packData into a JSON object under title, desc,
 * imgUrl and link; the type value is 104. The class has no setters, so the fields start null, and
 * packData leaves null ones out of the JSON.
 */
package com.netease.nim.uikit.business.session.extension;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享消息: a link card with title, description and image.
 */
public class ShareAttachment extends CustomAttachment {
    private String title;
    private String desc;
    private String imgUrl;
    private String link;

    public ShareAttachment() {
        super(104);
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLink() {
        return link;
    }

    @Override
    protected JSONObject packData() throws JSONException {
        return new JSONObject().put("title", title).put("desc", desc).put("imgUrl", imgUrl).put("link", link);
    }
}
