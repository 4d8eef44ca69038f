// Stand-in for the NetEase IM SDK (not served in the called form): the logged-in account's teams as
// the IM server (the hospital server stand-in's im/* routes) has them: synced at login, changed by
// its push, and asked for again by id (searchTeam) when one is not known here yet, such as a group
// made since.
package com.netease.nimlib.sdk.team;

import android.net.Uri;

import com.netease.nimlib.NimHost;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TeamService {
    /** The SDK's code for a team that does not exist. */
    private static final int TEAM_NOT_EXIST = 803;
    private final Map<String, Team> teams = new ConcurrentHashMap<>();

    /** Replaces the known teams with the ones the IM server sent at login. */
    public void sync(JSONArray list) {
        teams.clear();
        for (int i = 0; list != null && i < list.length(); i++) {
            update(list.optJSONObject(i));
        }
    }

    /** Keeps a team of the IM server ({id, name, icon, ext, members}) and tells the team observers. */
    public Team update(JSONObject json) {
        List<String> accounts = new ArrayList<>();
        JSONArray members = json.optJSONArray("members");
        for (int i = 0; members != null && i < members.length(); i++) {
            accounts.add(members.optString(i));
        }
        Team team = new Team(json.optString("id"), json.optString("name"), json.optString("icon"), json.optString("ext"), accounts);
        teams.put(team.getId(), team);
        NimHost.fire("teamUpdate", Collections.singletonList(team));
        NimHost.fire("memberUpdate", team.members());
        return team;
    }

    public Team queryTeamBlock(String id) {
        return id == null ? null : teams.get(id);
    }

    /** Asks the IM server for the team. */
    public InvocationFuture<Team> searchTeam(String id) {
        NimHost.Call<Team> call = NimHost.call();
        NimHost.request("GET", "im/team/" + Uri.encode(String.valueOf(id)) + "?accid=" + Uri.encode(String.valueOf(NimHost.account()))
                + "&token=" + Uri.encode(String.valueOf(NimHost.token())), (code, data) -> {
            if (code == 200 && data != null) {
                call.finish(200, update(data));
            } else {
                call.finish(code == 200 ? TEAM_NOT_EXIST : code, null);
            }
        });
        return call;
    }

    /** A fresh list the caller may change; a team not known here is asked for first. */
    public InvocationFuture<List<TeamMember>> queryMemberList(String id) {
        Team team = queryTeamBlock(id);
        if (team != null) {
            return NimHost.success(team.members());
        }
        NimHost.Call<List<TeamMember>> call = NimHost.call();
        searchTeam(id).setCallback(new RequestCallbackWrapper<Team>() {
            @Override
            public void onResult(int code, Team found, Throwable exception) {
                call.finish(code, found == null ? null : found.members());
            }
        });
        return call;
    }
}
