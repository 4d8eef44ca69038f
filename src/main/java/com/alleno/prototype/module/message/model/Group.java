/*
 * A Room entity whose rows hold a group's metadata, keyed by id. Members exist in two forms: the
 * stored memberIds and memberNames strings, and the members list, which Room skips and only a
 * getter exposes. No code here keeps the two in step, so whatever saves a group must fill the
 * strings itself.
 */
package com.alleno.prototype.module.message.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.alleno.prototype.module.contacts.model.ContactDoctor;

import java.util.List;

/**
 * A doctors' group (an IM team) of a section (table Group). The server sends its members; the
 * table keeps their usernames and names as JSON lists (memberIds, memberNames).
 */
@Entity
public class Group {
    /**
     * Room needs a non-null primary key; the initializer gives a new object an empty string, not
     * null.
     */
    @PrimaryKey
    @NonNull
    private String id = "";
    private String name;
    private String avatar;
    /**
     * size, create_time and update_time are strings, so no number or date check happens here.
     */
    private String size;
    private String create_time;
    private String update_time;
    private String memberIds;
    private String memberNames;
    private String creator_user_id;
    private String section_id;
    @Ignore
    private List<ContactDoctor> members;

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getMemberIds() {
        return memberIds;
    }

    public void setMemberIds(String memberIds) {
        this.memberIds = memberIds;
    }

    public String getMemberNames() {
        return memberNames;
    }

    public void setMemberNames(String memberNames) {
        this.memberNames = memberNames;
    }

    public String getCreator_user_id() {
        return creator_user_id;
    }

    public void setCreator_user_id(String creator_user_id) {
        this.creator_user_id = creator_user_id;
    }

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public List<ContactDoctor> getMembers() {
        return members;
    }
}
