// Stand-in for the NetEase IM SDK (not served in the called form): user profiles kept in memory.
// Test hook (there is no server): UserService.putUser(info) adds or replaces a profile.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserService {
    private final Map<String, UserInfo> users = new ConcurrentHashMap<>();

    public static void putUser(UserInfo info) {
        NIMClient.getService(UserService.class).users.put(info.getAccount(), info);
    }

    /** Null for an account nobody has described. */
    public UserInfo getUserInfo(String account) {
        return account == null ? null : users.get(account);
    }
}
