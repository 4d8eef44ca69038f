package com.alleno.prototype.module.session;

import com.alleno.prototype.module.session.activity.TeamMessageActivity;
import com.netease.nimlib.sdk.team.model.Team;

/**
 * 群聊消息界面: the team chat; when the consultation has ended or the patient's replies are used up,
 * the input gives way to the leave-words or give-times choice of the chat screen.
 */
public class TeamMessageFragment extends MessageFragment {

    private Team team;

    public void setTeam(Team team) {
        this.team = team;
        refreshMessageList();
    }

    /** 会话已结束: the doctor may still leave words to the patient. */
    public void showByeWordsBtn() {
        showStatusBar("本次会话已结束", "留言", v -> popup(0));
    }

    /** 回复次数已用完: the doctor may give the patient more replies in this conversation. */
    public void showGiveMsgBtn(String conversationId) {
        showStatusBar("患者回复次数已用完", "赠送次数", v -> popup(1));
    }

    private void popup(int what) {
        if (getActivity() instanceof TeamMessageActivity) {
            ((TeamMessageActivity) getActivity()).popupHandler.sendEmptyMessage(what);
        }
    }
}
