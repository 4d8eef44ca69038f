package com.netease.nim.uikit.utils;

import com.netease.nim.uikit.api.NimUIKit;

import java.util.List;

/**
 * IM 辅助: reads teams the app knows only by id from the IM service, so their names are known.
 */
public class ImHelper {

    public static void searchTeams(List<String> teamIds) {
        for (String teamId : teamIds) {
            NimUIKit.getTeamProvider().fetchTeamById(teamId, (success, team, code) -> {
            });
        }
    }
}
