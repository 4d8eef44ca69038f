// Stand-in for the NetEase IM SDK (not served in the called form): logs in at the IM server (the
// hospital server stand-in's im/login), which checks the account's token and hands over the
// profiles and the account's teams, then takes its push: teams that changed (with the team
// notification the server puts in their chat) and a kick-out when the account logs in elsewhere.
package com.netease.nimlib.sdk.auth;

import android.net.Uri;
import android.text.TextUtils;

import com.netease.nimlib.NimHost;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;

import org.json.JSONObject;

import java.util.UUID;

public class AuthService {
    /** 302 is the SDK's code for a wrong account or token; the state is then PWD_ERROR. */
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            NimHost.setStatus(StatusCode.UNLOGIN);
            return NimHost.failed(302);
        }
        if (!info.getAccount().equals(NimHost.account())) {
            // Another account: nothing of the one before stays in view while this one logs in.
            NimHost.setAccount(null, null);
        }
        int login = NimHost.nextLogin();
        NimHost.setStatus(StatusCode.LOGINING);
        NimHost.Call<LoginInfo> call = NimHost.call();
        String who = "?accid=" + Uri.encode(info.getAccount()) + "&token=" + Uri.encode(info.getToken()) + "&client=" + UUID.randomUUID();
        NimHost.request("POST", "im/login" + who,
                (code, data) -> {
                    if (code != 200) {
                        NimHost.setStatus(code == 302 ? StatusCode.PWD_ERROR : StatusCode.UNLOGIN);
                        call.finish(code, null);
                        return;
                    }
                    NimHost.setAccount(info.getAccount(), info.getToken());
                    NimHost.setStatus(StatusCode.SYNCING);
                    NimHost.fire("loginSyncStatus", LoginSyncStatus.BEGIN_SYNC);
                    NIMClient.getService(UserService.class).sync(data.optJSONArray("users"));
                    NIMClient.getService(TeamService.class).sync(data.optJSONArray("teams"));
                    NimHost.setStatus(StatusCode.LOGINED);
                    NimHost.fire("loginSyncStatus", LoginSyncStatus.SYNC_COMPLETED);
                    NimHost.fire("dataReady", null);
                    NimHost.fire("teamMembersSynced", Boolean.TRUE);
                    NIMClient.getService(MsgService.class).fireRecentContacts();
                    NimHost.listen("im/events" + who, data.optLong("seq"), login, (c, event) -> onPush(event));
                    call.finish(200, info);
                });
        return call;
    }

    /** What the IM server pushes: a team that changed, with the notice in its chat, or a kick-out by another client. */
    private static void onPush(JSONObject event) {
        if ("kick".equals(event.optString("type"))) {
            NimHost.nextLogin();
            NimHost.setStatus(StatusCode.KICKOUT);
            return;
        }
        Team team = NIMClient.getService(TeamService.class).update(event.optJSONObject("team"));
        if (!event.optString("notice").isEmpty()) {
            IMMessage notice = new IMMessage(team.getId(), SessionTypeEnum.Team, MsgTypeEnum.notification, 0);
            notice.setAttachment(new NotificationAttachment(NotificationType.valueOf(event.optString("kind"))));
            notice.setContent(event.optString("notice"));
            notice.setFromAccount(event.optString("from"));
            MsgService.receive(notice);
        }
    }

    public void logout() {
        NimHost.nextLogin();
        NimHost.setAccount(null, null);
        NimHost.setStatus(StatusCode.UNLOGIN);
    }
}
