// Stand-in for the NetEase IM SDK (not served in the called form): login state and sync events.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.NimHost;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;

/**
 * A class here that hands observers to NimHost by event name; the SDK declares an interface.
 */
public class AuthServiceObserver {
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        NimHost.observe("onlineStatus", observer, register);
    }

    public void observeLoginSyncDataStatus(Observer<LoginSyncStatus> observer, boolean register) {
        NimHost.observe("loginSyncStatus", observer, register);
    }

    public void observeDataReady(Observer<Void> observer, boolean register) {
        NimHost.observe("dataReady", observer, register);
    }

    public void observeLoginSyncTeamMembersCompleteResult(Observer<Boolean> observer, boolean register) {
        NimHost.observe("teamMembersSynced", observer, register);
    }
}
