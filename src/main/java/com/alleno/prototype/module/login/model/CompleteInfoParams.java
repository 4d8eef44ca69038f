/*
 * Holds the profile fields sent when completing user information. Setters for address, avatar, id
 * card, intro, name and password ignore null or empty input and keep the previous value, while the
 * other setters assign whatever they receive. The password setter stores a hash from
 * HashUtils.hash, but the six-argument constructor stores every value as given.
 */
package com.alleno.prototype.module.login.model;

import android.text.TextUtils;

import com.alleno.txutils.util.HashUtils;

public class CompleteInfoParams {
    private String avatar;
    private String sex;
    private String birthday;
    private String phone;
    private String name;
    private String gender;
    private String address;
    private String id_card;
    private String new_password;
    private String intro;
    /**
     * Every instance carries "doctor", since nothing in the class changes it.
     */
    private String role = "doctor";
    private String base64;

    public CompleteInfoParams() {
    }


    public String getAddress() {
        return address;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBase64() {
        return base64;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getGender() {
        return gender;
    }

    public String getId_card() {
        return id_card;
    }

    public String getIntro() {
        return intro;
    }

    public String getName() {
        return name;
    }

    public String getNew_password() {
        return new_password;
    }

    public String getPhone() {
        return phone;
    }

    public String getSex() {
        return sex;
    }

    /**
     * 地址
     */
    public void setAddress(String address) {
        // An empty string, such as one from a blank form field, leaves the earlier address in
        // place rather than clearing it.
        if (!TextUtils.isEmpty(address))
            this.address = address;
    }

    /**
     * 头像
     */
    public void setAvatar(String modelAvatar) {
        if (!TextUtils.isEmpty(modelAvatar))
            this.avatar = modelAvatar;
    }

    public void setBase64(String nowAuth) {
        base64 = nowAuth;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId_card(String id_card) {
        if (!TextUtils.isEmpty(id_card))
            this.id_card = id_card;
    }

    public void setIntro(String intro) {
        if (!TextUtils.isEmpty(intro))
            this.intro = intro;
    }

    public void setName(String name) {
        if (!TextUtils.isEmpty(name))
            this.name = name;
    }

    /**
     * 密码
     */
    public void setNew_password(String new_password) {
        // Only the hash is kept, so getNew_password returns the hash and never the plain text
        // passed in.
        if (!TextUtils.isEmpty(new_password))
            this.new_password = HashUtils.hash(new_password);
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Unlike the setters, this stores null or empty arguments directly and keeps new_password
     * without hashing.
     */
    public CompleteInfoParams(String avatar, String id_card, String address, String name, String new_password, String intro) {
        this.avatar = avatar;
        this.id_card = id_card;
        this.address = address;
        this.name = name;
        this.new_password = new_password;
        this.intro = intro;
    }
}
