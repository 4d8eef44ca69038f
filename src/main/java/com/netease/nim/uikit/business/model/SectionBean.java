package com.netease.nim.uikit.business.model;

import java.io.Serializable;

/**
 * 工作站(首页标签): one section the user works in. The alias picks the tab set, biz_type the
 * business kind. currentTabPos is the place of the tab on the home screen, set when it is selected.
 */
public class SectionBean implements Serializable {
    private String id;
    private String name;
    private String alias;
    private String biz_type;
    private String team_id;
    private transient int currentTabPos;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getBiz_type() {
        return biz_type;
    }

    public void setBiz_type(String biz_type) {
        this.biz_type = biz_type;
    }

    public String getTeam_id() {
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public int getCurrentTabPos() {
        return currentTabPos;
    }

    public SectionBean setCurrentTabPos(int currentTabPos) {
        this.currentTabPos = currentTabPos;
        return this;
    }
}
