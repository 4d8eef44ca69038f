package com.netease.nim.uikit.utils;

import com.netease.nim.uikit.api.NimUIKit;

import java.util.List;

/** IM look-ups the app adds to the UI kit. */
public class ImHelper {

    /** Fetches these teams from the IM server, so the kit's team provider knows their names. */
    public static void searchTeams(List<String> teamIds) {
        for (String teamId : teamIds) {
            NimUIKit.getTeamProvider().fetchTeamById(teamId, (success, team, code) -> {
            });
        }
    }
}
