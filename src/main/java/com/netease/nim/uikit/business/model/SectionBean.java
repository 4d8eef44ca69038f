package com.netease.nim.uikit.business.model;

import java.io.Serializable;

/**
 * A section (work area) of the hospital, shown as a home tab: its id, name, alias, business type
 * (hospital, internet, chronic, ...) and team. currentTabPos is the tab it is shown at.
 */
public class SectionBean implements Serializable {
    private String id;
    private String name;
    private String alias;
    private String biz_type;
    private String team_id;
    private int currentTabPos;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAlias() {
        return alias;
    }

    public String getBiz_type() {
        return biz_type;
    }

    public String getTeam_id() {
        return team_id;
    }

    public SectionBean setCurrentTabPos(int currentTabPos) {
        this.currentTabPos = currentTabPos;
        return this;
    }
}
