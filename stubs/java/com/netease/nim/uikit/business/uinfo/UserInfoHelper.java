// Stand-in for the NIM UI kit (a source module no registry serves): display names of users and teams.
package com.netease.nim.uikit.business.uinfo;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class UserInfoHelper {
    /** The user's or the team's name, or the id itself when nothing is known. */
    public static String getUserTitleName(String id, SessionTypeEnum sessionType) {
        if (sessionType == SessionTypeEnum.Team) {
            return getTeamTitle(id);
        }
        UserInfo info = NimUIKit.getUserInfoProvider().getUserInfo(id);
        return info != null && info.getName() != null ? info.getName() : id;
    }

    public static String getTeamTitle(String teamId) {
        Team team = NimUIKit.getTeamProvider().getTeamById(teamId);
        return team != null && team.getName() != null ? team.getName() : teamId;
    }
}
