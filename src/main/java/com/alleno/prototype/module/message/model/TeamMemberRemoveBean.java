/*
 * Holds one team member offered for removal, with a local check flag for the selection. Equality
 * and hashing use only account and teamId, so name, employeeId and the check flag never decide
 * whether two beans match in a set or a list lookup.
 */
package com.alleno.prototype.module.message.model;

import android.text.TextUtils;

import java.util.Objects;

/**
 * A team member offered for removal; two beans are equal when they are the same account of the
 * same team. check is the local choice.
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

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
        // A null argument fails the instanceof test and returns false.
        if (!(o instanceof TeamMemberRemoveBean)) {
            return false;
        }
        TeamMemberRemoveBean that = (TeamMemberRemoveBean) o;
        // TextUtils.equals treats two nulls as equal, so two beans with null accounts and the same
        // teamId are equal.
        return TextUtils.equals(account, that.account) && TextUtils.equals(teamId, that.teamId);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the two fields equals compares, so equal beans always share a hash code.
        return Objects.hash(account, teamId);
    }
}
