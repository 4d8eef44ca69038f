// Stand-in for the Xikang video socket SDK (a private vendor SDK, not served): there is no video service
// here, so login fails, requests get no answer and nothing is delivered; the device token is a local one.
package com.xikang.xksocket;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;
import com.xikang.xksocket.bean.DeviceBean;
import com.xikang.xksocket.bean.VideoCallRequest;
import com.xikang.xksocket.bean.VideoInfoBean;

import java.util.List;
import java.util.UUID;

public class XKVideoServLib {

    private static final XKVideoServLib INSTANCE = new XKVideoServLib();

    private String appId;
    private String serverUrl;
    private VideoCallListener videoCallListener;
    private VideoStartListener videoStartListener;

    public static XKVideoServLib getInstance() {
        return INSTANCE;
    }

    /** Keeps the settings; no connection is opened, as there is no video service to reach. */
    public void initWithAppId(Context context, String appId, String url) {
        this.appId = appId;
        this.serverUrl = url;
    }

    /** No service accepts the sign, so the login fails. */
    public boolean loginWithSign(Context context, String sign) {
        return false;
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
        videoCallListener = null;
        videoStartListener = null;
    }

    /** Not connected: the request reaches nobody, so the listener is never answered. */
    public void requestVideo(String vendor, String teamId, String targetDeviceToken, String senderInfo,
                             VideoCallResponseListener listener) {
    }

    /** Not connected: there is no caller to receive the answer. */
    public void acceptVideo(String targetDeviceToken, String deviceToken, String message) {
    }

    /** Not connected: there is no caller to receive the answer. */
    public void refuseVideo(String targetDeviceToken, String deviceToken, String message) {
    }

    /** Not connected: the info reaches nobody. */
    public void sendVideoInfo(String vendor, String groupTid, String groupId, JsonObject info) {
    }

    /** Not connected: no status comes back, so the listener is never answered. */
    public void getOnlineStatusList(String vendor, List<DeviceBean> devices, OnlineStatusListener listener) {
    }

    /** Kept until disconnect; with no service, no call ever comes in. */
    public void setVideoCallListener(VideoCallListener listener) {
        this.videoCallListener = listener;
    }

    /** Kept until disconnect; with no service, no video ever starts. */
    public void setVideoStartListener(VideoStartListener listener) {
        this.videoStartListener = listener;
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
