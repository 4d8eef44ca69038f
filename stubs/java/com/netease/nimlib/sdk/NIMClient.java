// Stand-in for the NetEase IM SDK (not served in the called form): entry point to the in-process services.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.NimHost;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NIMClient {
    private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();
    private static volatile boolean notificationEnabled = true;

    /** Logs in at once when login info is given, as the SDK's auto-login does. */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        NimHost.setContext(context);
        if (info != null) {
            getService(AuthService.class).login(info);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> type) {
        return (T) services.computeIfAbsent(type, c -> {
            try {
                return c.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no service " + c.getName(), e);
            }
        });
    }

    public static StatusCode getStatus() {
        return NimHost.status();
    }

    public static void toggleNotification(boolean on) {
        notificationEnabled = on;
    }
}
