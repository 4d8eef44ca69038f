// Stand-in for the NetEase IM SDK (not served in the called form): a team and the accounts in it.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.NimHost;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Team implements Serializable {
    private final String id;
    private final String name;
    private final String icon;
    private final String extServer;
    private final List<String> accounts;

    public Team(String id, String name, String icon, String extServer, List<String> accounts) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.extServer = extServer;
        this.accounts = new ArrayList<>(accounts);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getExtServer() {
        return extServer;
    }

    public int getMemberCount() {
        return accounts.size();
    }

    /** True when the logged-in account is a member. */
    public boolean isMyTeam() {
        return accounts.contains(NimHost.account());
    }

    public List<TeamMember> members() {
        List<TeamMember> list = new ArrayList<>();
        for (String account : accounts) {
            list.add(new TeamMember(id, account));
        }
        return list;
    }
}
