// Stand-in for the NIM UI kit (a source module no registry serves): names of team members.
package com.netease.nim.uikit.business.team.helper;

import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class TeamHelper {
    /** Members carry no team nickname here, so this is the member's own name. */
    public static String getTeamMemberDisplayName(String teamId, String account) {
        return UserInfoHelper.getUserTitleName(account, SessionTypeEnum.P2P);
    }
}
