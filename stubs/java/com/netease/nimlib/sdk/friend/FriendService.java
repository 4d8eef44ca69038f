// Stand-in for the NetEase IM SDK (not served in the called form): per-account message alerts, kept in memory.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.NimHost;
import com.netease.nimlib.sdk.InvocationFuture;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FriendService {
    private final Map<String, Boolean> notify = new ConcurrentHashMap<>();

    public boolean isNeedMessageNotify(String account) {
        return notify.getOrDefault(account, true);
    }

    public InvocationFuture<Void> setMessageNotify(String account, boolean need) {
        notify.put(account, need);
        return NimHost.success(null);
    }
}
