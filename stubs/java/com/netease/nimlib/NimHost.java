// Stand-in for the NetEase IM SDK (not served in the called form): the in-process host behind the
// services: login state, observer lists, calls and main-thread delivery, and the way to the IM
// server. The IM server's accounts, profiles and teams are asked of the hospital server stand-in
// (routes im/*, at the system property server.url, else the app's string api_base_url); the
// messages it relays are kept by MsgService, one store per account; its push (team changes, a
// kick-out) comes through listen. Tests play another account with MsgService.receive(IMMessage).
package com.netease.nimlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NimHost {
    private static final Map<String, List<Observer<?>>> observers = new HashMap<>();
    private static volatile StatusCode status = StatusCode.UNLOGIN;
    private static volatile String account;
    private static volatile String token;
    private static volatile Context context;
    private static volatile int login;

    private NimHost() {
    }

    /** An answer of the IM server: 200 with its data, else the failure code (408 when it can't be reached). */
    public interface Answer {
        void on(int code, JSONObject data);
    }

    public static StatusCode status() {
        return status;
    }

    /** The logged-in account, or null. */
    public static String account() {
        return account;
    }

    /** The account and token the IM server knows this client by; null after logout. */
    public static void setAccount(String value, String accountToken) {
        account = value;
        token = accountToken;
    }

    public static String token() {
        return token;
    }

    public static void setContext(Context value) {
        context = value.getApplicationContext();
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

    /** Sends a request to the IM server on a worker thread; the answer comes back on the main thread. */
    public static void request(String method, String path, Answer answer) {
        new Thread(() -> {
            Object[] answered = fetch(method, path);
            new Handler(Looper.getMainLooper()).post(() -> answer.on((int) answered[0], (JSONObject) answered[1]));
        }).start();
    }

    /** The IM server's answer to a request: its code (200, else the failure; 408 when it can't be reached) and data. */
    private static Object[] fetch(String method, String path) {
        int code = 408;
        JSONObject data = null;
        try {
            String base = System.getProperty("server.url");
            if (base == null && context != null) {
                base = context.getString(context.getResources().getIdentifier("api_base_url", "string", context.getPackageName()));
            }
            HttpURLConnection http = (HttpURLConnection) new URL(base + path).openConnection();
            http.setRequestMethod(method);
            InputStream in = http.getResponseCode() < 400 ? http.getInputStream() : http.getErrorStream();
            JSONObject json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            code = json.optInt("code") == 0 ? 200 : json.optInt("code");
            data = json.optJSONObject("data");
        } catch (IOException | JSONException | RuntimeException e) {
            // unreachable: 408
        }
        return new Object[]{code, data};
    }

    /** Ends the push of the login before (a new login or a logout) and returns the new login's number. */
    public static int nextLogin() {
        return ++login;
    }

    /**
     * The IM server's push to this client (the SDK's long connection): asks for what is new after seq, again and again
     * while the login of this number lasts, and hands each event to push on the main thread.
     */
    public static void listen(String path, long seq, int mine, Answer push) {
        Thread thread = new Thread(() -> {
            long after = seq;
            while (mine == login) {
                Object[] answered = fetch("GET", path + "&after=" + after);
                JSONObject data = (JSONObject) answered[1];
                if ((int) answered[0] != 200 || data == null) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        return;
                    }
                    continue;
                }
                after = data.optLong("seq", after);
                JSONArray events = data.optJSONArray("events");
                for (int i = 0; events != null && i < events.length(); i++) {
                    JSONObject event = events.optJSONObject(i);
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (mine == login) {
                            push.on(200, event);
                        }
                    });
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    public static <T> Call<T> call() {
        return new Call<>();
    }

    public static <T> AbortableFuture<T> success(T result) {
        Call<T> call = new Call<>();
        call.finish(200, result);
        return call;
    }

    public static <T> AbortableFuture<T> failed(int code) {
        Call<T> call = new Call<>();
        call.finish(code, null);
        return call;
    }

    /** A call: the callback learns its outcome as soon as both are known. */
    public static final class Call<T> implements AbortableFuture<T> {
        private Integer code;
        private T result;
        private RequestCallback<T> callback;

        public void finish(int outcome, T value) {
            synchronized (this) {
                code = outcome;
                result = value;
            }
            deliver();
        }

        @Override
        public void setCallback(RequestCallback<T> value) {
            synchronized (this) {
                callback = value;
            }
            deliver();
        }

        private void deliver() {
            RequestCallback<T> to;
            synchronized (this) {
                if (code == null || callback == null) {
                    return;
                }
                to = callback;
                callback = null;
            }
            if (code == 200) {
                to.onSuccess(result);
            } else {
                to.onFailed(code);
            }
        }

        @Override
        public boolean abort() {
            return false;
        }
    }
}
