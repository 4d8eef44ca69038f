// Stand-in for the NIM UI kit (a source module no registry serves): a note that someone opened a red packet.
package com.netease.nim.uikit.business.session.extension;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.json.JSONException;
import org.json.JSONObject;

public class RedPacketOpenedAttachment extends CustomAttachment {
    private final String sendAccount;
    private final String openAccount;

    public RedPacketOpenedAttachment(String sendAccount, String openAccount) {
        super(6);
        this.sendAccount = sendAccount;
        this.openAccount = openAccount;
    }

    /** E.g. "你领取了张三的红包", names as shown in the conversation targetId. */
    public String getDesc(SessionTypeEnum sessionType, String targetId) {
        return nameOf(openAccount, sessionType, targetId) + "领取了" + nameOf(sendAccount, sessionType, targetId) + "的红包";
    }

    private static String nameOf(String account, SessionTypeEnum sessionType, String targetId) {
        if (account != null && account.equals(NimUIKit.getAccount())) {
            return "你";
        }
        return sessionType == SessionTypeEnum.Team ? TeamHelper.getTeamMemberDisplayName(targetId, account)
                : UserInfoHelper.getUserTitleName(account, SessionTypeEnum.P2P);
    }

    @Override
    protected JSONObject packData() throws JSONException {
        return new JSONObject().put("sendAccount", sendAccount).put("openAccount", openAccount);
    }
}
