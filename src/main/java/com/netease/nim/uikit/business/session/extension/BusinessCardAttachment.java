/*
 * A doctor's business card as an immutable custom attachment. Its five strings are set once in the
 * constructor, read through getters and written by packData as a flat JSON object with one key per
 * field; the constructor passes 107 to CustomAttachment.
 */
package com.netease.nim.uikit.business.session.extension;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 医生名片消息: the doctor's account, name, department, title and avatar.
 */
public class BusinessCardAttachment extends CustomAttachment {
    private final String username;
    private final String name;
    private final String deptName;
    private final String docLevel;
    private final String avatar;

    public BusinessCardAttachment(String username, String name, String deptName, String docLevel, String avatar) {
        super(107);
        this.username = username;
        this.name = name;
        this.deptName = deptName;
        this.docLevel = docLevel;
        this.avatar = avatar;
    }

    public String getUsername() {
        return username;
    }

    public String getName() {
        return name;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getDocLevel() {
        return docLevel;
    }

    public String getAvatar() {
        return avatar;
    }

    @Override
    protected JSONObject packData() throws JSONException {
        // org.json's put removes the key when the value is null, so a missing field is left out
        // rather than written as null.
        return new JSONObject().put("username", username).put("name", name).put("deptName", deptName)
                .put("docLevel", docLevel).put("avatar", avatar);
    }
}
