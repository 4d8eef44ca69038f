package com.alleno.prototype.module.personal.model;

/**
 * The caller sent along with a video call invitation, and the team it was made from.
 */
public class SenderInfoUser {
    private String username;
    private String name;
    private String nickname;
    private String gender;
    private String avatar;
    private String currentTeamTitle;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCurrentTeamTitle(String currentTeamTitle) {
        this.currentTeamTitle = currentTeamTitle;
    }
}
