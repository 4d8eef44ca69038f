// Stand-in for the NetEase IM SDK (not served in the called form): the in-process host behind the
// services: login state, observer lists, finished futures and main-thread delivery. There is no
// server: tests feed incoming data with MsgService.receive(IMMessage), TeamService.putTeam(...),
// TeamService.removeTeam(String) and UserService.putUser(UserInfo).
package com.netease.nimlib;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NimHost {
    private static final Map<String, List<Observer<?>>> observers = new HashMap<>();
    private static volatile StatusCode status = StatusCode.UNLOGIN;
    private static volatile String account;

    private NimHost() {
    }

    public static StatusCode status() {
        return status;
    }

    /** The logged-in account, or null. */
    public static String account() {
        return account;
    }

    public static void setAccount(String value) {
        account = value;
    }

    /** Moves the login state and tells the online-status observers. */
    public static void setStatus(StatusCode code) {
        status = code;
        fire("onlineStatus", code);
    }

    public static void observe(String event, Observer<?> observer, boolean register) {
        synchronized (observers) {
            List<Observer<?>> list = observers.computeIfAbsent(event, k -> new ArrayList<>());
            list.remove(observer);
            if (register) {
                list.add(observer);
            }
        }
    }

    /** Hands value to every observer of event, on the main thread as the SDK does. */
    @SuppressWarnings("unchecked")
    public static void fire(String event, Object value) {
        List<Observer<?>> list;
        synchronized (observers) {
            list = new ArrayList<>(observers.getOrDefault(event, new ArrayList<>()));
        }
        for (Observer<?> o : list) {
            onMain(() -> ((Observer<Object>) o).onEvent(value));
        }
    }

    public static void onMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    public static <T> AbortableFuture<T> success(T result) {
        return new Done<>(200, result);
    }

    public static <T> AbortableFuture<T> failed(int code) {
        return new Done<>(code, null);
    }

    /** A call that has already finished: the callback learns its outcome as soon as it is set. */
    private static final class Done<T> implements AbortableFuture<T> {
        private final int code;
        private final T result;

        Done(int code, T result) {
            this.code = code;
            this.result = result;
        }

        @Override
        public void setCallback(RequestCallback<T> callback) {
            if (callback == null) {
                return;
            }
            if (code == 200) {
                callback.onSuccess(result);
            } else {
                callback.onFailed(code);
            }
        }

        @Override
        public boolean abort() {
            return false;
        }
    }
}
