// Stand-in for the NetEase IM SDK (not served in the called form): teams kept in memory.
// Test hooks (there is no server): TeamService.putTeam(team) adds or replaces a team with its members,
// TeamService.removeTeam(id) dismisses one; both tell the TeamServiceObserver observers.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.NimHost;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TeamService {
    /** The SDK's code for a team that does not exist. */
    private static final int TEAM_NOT_EXIST = 803;
    private final Map<String, Team> teams = new ConcurrentHashMap<>();

    public static void putTeam(Team team) {
        NIMClient.getService(TeamService.class).teams.put(team.getId(), team);
        NimHost.fire("teamUpdate", Collections.singletonList(team));
        NimHost.fire("memberUpdate", team.members());
    }

    public static void removeTeam(String id) {
        Team team = NIMClient.getService(TeamService.class).teams.remove(id);
        if (team != null) {
            NimHost.fire("teamRemove", team);
        }
    }

    public Team queryTeamBlock(String id) {
        return id == null ? null : teams.get(id);
    }

    public InvocationFuture<Team> searchTeam(String id) {
        Team team = queryTeamBlock(id);
        return team != null ? NimHost.success(team) : NimHost.failed(TEAM_NOT_EXIST);
    }

    /** A fresh list the caller may change. */
    public InvocationFuture<List<TeamMember>> queryMemberList(String id) {
        Team team = queryTeamBlock(id);
        return team != null ? NimHost.success(team.members()) : NimHost.failed(TEAM_NOT_EXIST);
    }
}
