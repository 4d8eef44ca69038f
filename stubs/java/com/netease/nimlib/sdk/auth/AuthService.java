// Stand-in for the NetEase IM SDK (not served in the called form): logs in with any non-empty account and token; there is no server to check them.
package com.netease.nimlib.sdk.auth;

import android.text.TextUtils;

import com.netease.nimlib.NimHost;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;

public class AuthService {
    /** 302 is the SDK's code for a wrong account or token. */
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            NimHost.setStatus(StatusCode.UNLOGIN);
            return NimHost.failed(302);
        }
        NimHost.setStatus(StatusCode.LOGINING);
        NimHost.setAccount(info.getAccount());
        NimHost.setStatus(StatusCode.SYNCING);
        NimHost.fire("loginSyncStatus", LoginSyncStatus.BEGIN_SYNC);
        NimHost.setStatus(StatusCode.LOGINED);
        NimHost.fire("loginSyncStatus", LoginSyncStatus.SYNC_COMPLETED);
        NimHost.fire("dataReady", null);
        NimHost.fire("teamMembersSynced", Boolean.TRUE);
        return NimHost.success(info);
    }

    public void logout() {
        NimHost.setAccount(null);
        NimHost.setStatus(StatusCode.UNLOGIN);
    }
}
