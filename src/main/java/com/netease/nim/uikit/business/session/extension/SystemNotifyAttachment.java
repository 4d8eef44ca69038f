/*
 * A notice card of seven strings, each read through a getter and packed by packData under a key
 * equal to its field name; the type value is 105. The fields start null and there are no setters,
 * so packData omits any field that is still null.
 */
package com.netease.nim.uikit.business.session.extension;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统通知消息: a notice card; tpl is the page it opens, typeX its kind, extra its data.
 */
public class SystemNotifyAttachment extends CustomAttachment {
    private String title;
    private String intro;
    private String icon;
    private String color;
    private String tpl;
    private String typeX;
    private String extra;

    public SystemNotifyAttachment() {
        super(105);
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public String getIcon() {
        return icon;
    }

    public String getColor() {
        return color;
    }

    public String getTpl() {
        return tpl;
    }

    public String getTypeX() {
        return typeX;
    }

    public String getExtra() {
        return extra;
    }

    @Override
    protected JSONObject packData() throws JSONException {
        // extra is written as a plain string value, so any JSON it holds stays as text and does
        // not become a nested object.
        return new JSONObject().put("title", title).put("intro", intro).put("icon", icon).put("color", color).put("tpl", tpl).put("typeX", typeX).put("extra", extra);
    }
}
