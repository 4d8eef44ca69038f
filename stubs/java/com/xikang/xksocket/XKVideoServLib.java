// Stand-in for the Xikang unified video SDK (a private vendor SDK, not served; its socket service and the patients'
// devices on it can't be had here): this device logs in with the sign the hospital server gives it; the other side's
// devices are played by a test: XKVideoServLib.online(token, true) brings a device onto the service, and
// XKVideoServLib.answer(token, "accept" | "refuse" | "unsupported") is that device's answer to the call it was asked for.
// The devices play no media, so the room info and the answers this device sends reach no one.
package com.xikang.xksocket;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.xikang.xksocket.bean.DeviceBean;
import com.xikang.xksocket.bean.VideoCallRequest;
import com.xikang.xksocket.bean.VideoInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class XKVideoServLib {

    private static final XKVideoServLib INSTANCE = new XKVideoServLib();
    /** The other side's devices now on the service. */
    private static final Set<String> onlineDevices = new HashSet<>();
    /** The call each device was asked for and not answered yet, by its token. */
    private static final Map<String, VideoCallResponseListener> calls = new HashMap<>();

    private String appId;
    private String serverUrl;
    private boolean loggedIn;
    private VideoCallListener videoCallListener;
    private VideoStartListener videoStartListener;

    public static XKVideoServLib getInstance() {
        return INSTANCE;
    }

    /** Keeps the settings; nothing is reached until the login. */
    public void initWithAppId(Context context, String appId, String url) {
        this.appId = appId;
        this.serverUrl = url;
    }

    /** The service takes the sign the hospital server made for this user and device; an empty one fails. */
    public boolean loginWithSign(Context context, String sign) {
        loggedIn = !TextUtils.isEmpty(sign);
        return loggedIn;
    }

    /** A token made once on this device and kept in its preferences, so it stays the same. */
    public synchronized String getDeviceToken(Context context, String vendor) {
        SharedPreferences prefs = context.getSharedPreferences("xksocket", Context.MODE_PRIVATE);
        String key = "device_token_" + vendor;
        String token = prefs.getString(key, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, token).apply();
        }
        return token;
    }

    public void disconnect() {
        loggedIn = false;
        videoCallListener = null;
        videoStartListener = null;
    }

    /** Asks the target device for a call once logged in; the device answers the listener (a test's answer()). */
    public void requestVideo(String vendor, String teamId, String targetDeviceToken, String senderInfo,
                             VideoCallResponseListener listener) {
        synchronized (calls) {
            if (loggedIn && onlineDevices.contains(targetDeviceToken)) {
                calls.put(targetDeviceToken, listener);
            }
        }
    }

    public void acceptVideo(String targetDeviceToken, String deviceToken, String message) {
    }

    public void refuseVideo(String targetDeviceToken, String deviceToken, String message) {
    }

    public void sendVideoInfo(String vendor, String groupTid, String groupId, JsonObject info) {
    }

    /** Each device's status as the service knows it: "0" on the service, "1" not; nothing while logged out. */
    public void getOnlineStatusList(String vendor, List<DeviceBean> devices, OnlineStatusListener listener) {
        if (!loggedIn) {
            return;
        }
        List<DeviceBean> statuses = new ArrayList<>();
        synchronized (calls) {
            for (DeviceBean device : devices) {
                DeviceBean status = new DeviceBean();
                status.setDeviceToken(device.getDeviceToken());
                status.setStatus(onlineDevices.contains(device.getDeviceToken()) ? "0" : "1");
                statuses.add(status);
            }
        }
        listener.onReturn(statuses);
    }

    /** Kept until disconnect; the service's calls to this device are not played here. */
    public void setVideoCallListener(VideoCallListener listener) {
        this.videoCallListener = listener;
    }

    /** Kept until disconnect; the service's calls to this device are not played here. */
    public void setVideoStartListener(VideoStartListener listener) {
        this.videoStartListener = listener;
    }

    /** Test hook (another device): brings the device onto the service or takes it off. */
    public static void online(String deviceToken, boolean online) {
        synchronized (calls) {
            if (online) {
                onlineDevices.add(deviceToken);
            } else {
                onlineDevices.remove(deviceToken);
                calls.remove(deviceToken);
            }
        }
    }

    /** Test hook (another device): its answer to the call it was asked for; false when it was asked for none. */
    public static boolean answer(String deviceToken, String answer) {
        VideoCallResponseListener listener;
        synchronized (calls) {
            listener = calls.remove(deviceToken);
        }
        if (listener == null) {
            return false;
        }
        if ("accept".equals(answer)) {
            listener.accept(answer);
        } else if ("refuse".equals(answer)) {
            listener.refuse(answer);
        } else {
            listener.unsupported(answer);
        }
        return true;
    }

    public interface VideoCallResponseListener {
        void accept(String message);

        void refuse(String message);

        void unsupported(String message);
    }

    public interface OnlineStatusListener {
        void onReturn(List<DeviceBean> devices);
    }

    public interface VideoCallListener {
        void onCall(VideoCallRequest request);
    }

    public interface VideoStartListener {
        void onStart(VideoInfoBean info);
    }
}
