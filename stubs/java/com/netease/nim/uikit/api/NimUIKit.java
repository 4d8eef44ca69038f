// Stand-in for the NIM UI kit (a source module no registry serves): the kit's entry points over the SDK stand-in. The chat screens are the
// app's own: a team session opens com.alleno.prototype.module.session.activity.TeamMessageActivity, a
// one-to-one session com.alleno.prototype.module.session.P2PMessageActivity, each with the extras
// "account", "customization" (the app's common one for the session type when none is given) and "anchor".
package com.netease.nim.uikit.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.api.model.contact.ContactChangedObservable;
import com.netease.nim.uikit.api.model.location.LocationProvider;
import com.netease.nim.uikit.api.model.robot.RobotInfoProvider;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.team.TeamChangedObservable;
import com.netease.nim.uikit.api.model.team.TeamProvider;
import com.netease.nim.uikit.api.model.user.UserInfoObservable;
import com.netease.nim.uikit.api.model.user.UserInfoProvider;
import com.netease.nim.uikit.business.team.activity.AdvancedTeamInfoActivity;
import com.netease.nimlib.NimHost;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class NimUIKit {
    private static final UserInfoProvider userInfoProvider = new UserInfoProvider();
    private static final TeamProvider teamProvider = new TeamProvider();
    private static final RobotInfoProvider robotInfoProvider = new RobotInfoProvider();
    private static final ContactChangedObservable contactChangedObservable = new ContactChangedObservable();
    private static final UserInfoObservable userInfoObservable = new UserInfoObservable();
    private static TeamChangedObservable teamChangedObservable;
    private static SessionCustomization commonP2PSessionCustomization;
    private static SessionCustomization commonTeamSessionCustomization;
    private static LocationProvider locationProvider;

    /**
     * Returns nothing, unlike the kit's login, which hands back the SDK's abortable login future;
     * callers here have no way to cancel a login under way.
     */
    public static void login(LoginInfo info, RequestCallback<LoginInfo> callback) {
        NIMClient.getService(AuthService.class).login(info).setCallback(callback);
    }

    /** The logged-in account, or null. */
    public static String getAccount() {
        return NimHost.account();
    }

    public static UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public static TeamProvider getTeamProvider() {
        return teamProvider;
    }

    public static RobotInfoProvider getRobotInfoProvider() {
        return robotInfoProvider;
    }

    public static synchronized TeamChangedObservable getTeamChangedObservable() {
        if (teamChangedObservable == null) {
            teamChangedObservable = new TeamChangedObservable();
        }
        return teamChangedObservable;
    }

    public static ContactChangedObservable getContactChangedObservable() {
        return contactChangedObservable;
    }

    public static UserInfoObservable getUserInfoObservable() {
        return userInfoObservable;
    }

    public static void setCommonP2PSessionCustomization(SessionCustomization customization) {
        commonP2PSessionCustomization = customization;
    }

    public static void setCommonTeamSessionCustomization(SessionCustomization customization) {
        commonTeamSessionCustomization = customization;
    }

    /** Where location messages get their place from and show it; no location action without one. */
    public static void setLocationProvider(LocationProvider provider) {
        locationProvider = provider;
    }

    public static LocationProvider getLocationProvider() {
        return locationProvider;
    }

    public static void startP2PSession(Context context, String account) {
        startChatting(context, account, SessionTypeEnum.P2P, null, null);
    }

    public static void startP2PSession(Context context, String account, IMMessage anchor) {
        startChatting(context, account, SessionTypeEnum.P2P, null, anchor);
    }

    public static void startTeamSession(Context context, String teamId) {
        startChatting(context, teamId, SessionTypeEnum.Team, null, null);
    }

    public static void startTeamSession(Context context, String teamId, IMMessage anchor) {
        startChatting(context, teamId, SessionTypeEnum.Team, null, anchor);
    }

    public static void startChatting(Context context, String id, SessionTypeEnum type,
                                     SessionCustomization customization, IMMessage anchor) {
        Intent intent = new Intent().setClassName(context, type == SessionTypeEnum.Team
                ? "com.alleno.prototype.module.session.activity.TeamMessageActivity"
                : "com.alleno.prototype.module.session.P2PMessageActivity");
        intent.putExtra("account", id);
        intent.putExtra("customization", customization != null ? customization
                : type == SessionTypeEnum.Team ? commonTeamSessionCustomization : commonP2PSessionCustomization);
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        start(context, intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    public static void startTeamInfo(Context context, String teamId) {
        // Always opens the advanced team screen without looking the team up first, unlike the kit,
        // which picks the normal or the advanced team screen by the team's type.
        start(context, new Intent(context, AdvancedTeamInfoActivity.class).putExtra("tid", teamId));
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
