/*
 * Plain view model for one row of the share target list. Each setter returns this, so a row is
 * built in one chain, such as new ShareTalkItem().setName(n).setTargetId(id).setType("group"). The
 * class holds no logic: whoever builds the list sets type and showIndex, and nothing here checks
 * that type is one of the two kinds.
 */
package com.alleno.prototype.module.contacts.model;

/**
 * One target in the share list: a doctor ("private") or a group ("group"); showIndex marks the
 * first row of its kind. The setters chain.
 */
public class ShareTalkItem {
    private boolean showIndex;
    /**
     * Typed Object so it can hold whatever the image loader is given, such as the value of
     * ContactDoctor.getBitmapAvatar().
     */
    private Object avatar;
    private String name;
    private String targetId;
    private String type;
    /**
     * employee_id and dept_name stay null unless a builder sets them; the class supplies no
     * defaults.
     */
    private String employee_id;
    private String dept_name;

    public boolean isShowIndex() {
        return showIndex;
    }

    public ShareTalkItem setShowIndex(boolean showIndex) {
        this.showIndex = showIndex;
        return this;
    }

    public Object getAvatar() {
        return avatar;
    }

    public ShareTalkItem setAvatar(Object avatar) {
        this.avatar = avatar;
        return this;
    }

    public String getName() {
        return name;
    }

    public ShareTalkItem setName(String name) {
        this.name = name;
        return this;
    }

    public String getTargetId() {
        return targetId;
    }

    public ShareTalkItem setTargetId(String targetId) {
        this.targetId = targetId;
        return this;
    }

    public String getType() {
        return type;
    }

    public ShareTalkItem setType(String type) {
        this.type = type;
        return this;
    }

    public String getEmployee_id() {
        return employee_id;
    }

    public ShareTalkItem setEmployee_id(String employee_id) {
        this.employee_id = employee_id;
        return this;
    }

    public String getDept_name() {
        return dept_name;
    }

    public ShareTalkItem setDept_name(String dept_name) {
        this.dept_name = dept_name;
        return this;
    }
}
