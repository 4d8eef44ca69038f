/*
 * Base for screens that may receive video invites. On create it takes the shared
 * TencentVideoLauncher, stops any call it holds and sets CommonVideoManager.dialogReady so an
 * invite may open the call prompt. When FALSE_ALIAS_3 is set, it also installs XKVideoServLib
 * listeners. An incoming request goes through the UI thread to showIncomingCall, which keeps it in
 * pendingRequest and opens CommonVideoDialogActivity. A start event makes the launcher join from
 * the given video info. onNewIntent reopens the prompt from pendingRequest, and onDestroy
 * disconnects the socket library when the flag is set and resets the launcher.
 */
package com.alleno.prototype.module.common_video.activity;

import android.content.Intent;
import android.os.Bundle;

import app.commonvideo.CommonVideoManager;
import app.commonvideo.TencentVideoLauncher;
import app.log.AppLog;

import com.alleno.prototype.AppBooleans;
import com.alleno.prototype.common.base.BaseTitleActivity;
import com.alleno.prototype.module.common_video.helper.CommonVideoCallType;
import com.xikang.xksocket.XKVideoServLib;
import com.xikang.xksocket.bean.VideoCallRequest;
import com.xikang.xksocket.bean.VideoInfoBean;

public abstract class BaseCommonVideoActivity extends BaseTitleActivity {

    /**
     * Static, so it is shared by every instance; onNewIntent reopens the prompt only while it is
     * true.
     */
    public static boolean isVideoCalling = false;
    /**
     * Last non-null request passed to showIncomingCall, kept so onNewIntent can reopen the prompt
     * for it.
     */
    VideoCallRequest pendingRequest;
    private TencentVideoLauncher callManager;
    /**
     * Keeps registerCallListeners from installing the listeners twice on the same instance.
     */
    private boolean listenersRegistered;

    /**
     * Static accessor the anonymous start listener uses to reach the launcher field.
     */
    static TencentVideoLauncher getCallManager(BaseCommonVideoActivity baseCommonVideoActivity) {
        return baseCommonVideoActivity.callManager;
    }

    private void registerCallListeners() {
        XKVideoServLib.getInstance().setVideoCallListener(new XKVideoServLib.VideoCallListener() {
            @Override
            public void onCall(VideoCallRequest videoCallRequest) {
                // The request is handed to the UI thread because showIncomingCall starts an
                // activity.
                BaseCommonVideoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseCommonVideoActivity.this.showIncomingCall(videoCallRequest);

                    }
                });
            }
        });

        XKVideoServLib.getInstance().setVideoStartListener(new XKVideoServLib.VideoStartListener() {
            @Override
            public void onStart(VideoInfoBean videoInfoBean) {
                BaseCommonVideoActivity.getCallManager(BaseCommonVideoActivity.this).joinFromVideoInfo(videoInfoBean);
            }
        });

        listenersRegistered = true;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callManager = TencentVideoLauncher.getInstance(this);
        callManager.setContext(this);
        // Stops any call the shared launcher still holds before this screen starts taking invites.
        callManager.stop();
        // The home screen is up: an invite may open the incoming-call dialog.
        CommonVideoManager.dialogReady = true;

        if (AppBooleans.FALSE_ALIAS_3 && !listenersRegistered)
            registerCallListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (AppBooleans.FALSE_ALIAS_3)
            XKVideoServLib.getInstance().disconnect();

        // Resets the shared launcher so it does not keep state tied to this destroyed screen.
        callManager.reset();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (AppBooleans.FALSE_ALIAS_3) {
            // All three must hold: XK call type, the static calling flag, and a request already
            // stored by showIncomingCall.
            if (CommonVideoManager.callType == CommonVideoCallType.TYPE_XK && isVideoCalling && pendingRequest != null) {
                AppLog.debug("测试通知栏打开视频");
                CommonVideoDialogActivity.start(this, pendingRequest, true);
            }
        }
    }

    public void showIncomingCall(VideoCallRequest videoCallRequest) {
        if (videoCallRequest == null)
            return;

        // Stored before the prompt starts so a later onNewIntent can reopen it with the same
        // request.
        pendingRequest = videoCallRequest;
        CommonVideoDialogActivity.start(this, videoCallRequest, true);
    }
}
