// Stand-in for the NIM UI kit (a source module no registry serves): passes the SDK's team events on to the kit's team listeners.
package com.netease.nim.uikit.api.model.team;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamServiceObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TeamChangedObservable {
    private final List<TeamDataChangedObserver> teamObservers = new CopyOnWriteArrayList<>();
    private final List<TeamMemberDataChangedObserver> memberObservers = new CopyOnWriteArrayList<>();

    public TeamChangedObservable() {
        TeamServiceObserver sdk = NIMClient.getService(TeamServiceObserver.class);
        sdk.observeTeamUpdate(teams -> {
            for (TeamDataChangedObserver o : teamObservers) {
                o.onUpdateTeams(teams);
            }
        }, true);
        sdk.observeTeamRemove(team -> {
            for (TeamDataChangedObserver o : teamObservers) {
                o.onRemoveTeam(team);
            }
        }, true);
        sdk.observeMemberUpdate(members -> {
            for (TeamMemberDataChangedObserver o : memberObservers) {
                o.onUpdateTeamMember(members);
            }
        }, true);
    }

    public void registerTeamDataChangedObserver(TeamDataChangedObserver observer, boolean register) {
        teamObservers.remove(observer);
        if (register) {
            teamObservers.add(observer);
        }
    }

    public void registerTeamMemberDataChangedObserver(TeamMemberDataChangedObserver observer, boolean register) {
        memberObservers.remove(observer);
        if (register) {
            memberObservers.add(observer);
        }
    }
}
