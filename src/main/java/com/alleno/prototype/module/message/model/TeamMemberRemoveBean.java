package com.alleno.prototype.module.message.model;

import android.text.TextUtils;

/**
 * 待移除的群成员: the account, its team, name and employee id, and whether it is picked.
 */
public class TeamMemberRemoveBean {
    private String account;
    private String teamId;
    private String name;
    private String employeeId;
    private boolean check;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TeamMemberRemoveBean)) {
            return false;
        }
        TeamMemberRemoveBean other = (TeamMemberRemoveBean) o;
        return TextUtils.equals(account, other.account) && TextUtils.equals(teamId, other.teamId);
    }

    @Override
    public int hashCode() {
        return (account == null ? 0 : account.hashCode()) * 31 + (teamId == null ? 0 : teamId.hashCode());
    }
}
