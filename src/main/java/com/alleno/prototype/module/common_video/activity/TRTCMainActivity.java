package com.alleno.prototype.module.common_video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.Chronometer;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alleno.ccvideolibrary.CCAVFloatHelper;
import com.alleno.ccvideolibrary.CusVideoView;
import com.alleno.ccvideolibrary.service.FloatVideoWindowService;
import com.alleno.ccvideolibrary.trtc.TRTCVideoViewLayout;
import com.alleno.prototype.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import app.commonvideo.CommonVideoManager;

/**
 * In-call screen of a video or voice call: enters the TRTC room of the RTC init payload (roomId,
 * userId, userSig) and shows who the call is with, the room, how long it has run and a video view per
 * user. 最小化 hands the call to the floating window, which brings this screen back; the call ends on
 * 挂断 or when the other side leaves, and leaving the room stops the status reports.
 */
public class TRTCMainActivity extends AppCompatActivity {

    private TRTCCloud trtcCloud;
    private TRTCVideoViewLayout videoLayout;

    private final TRTCCloudListener roomListener = new TRTCCloudListener() {
        @Override
        public void onUserEnter(String userId) {
            CCAVFloatHelper.remoteUserId = userId;
            videoLayout.addView(videoView(userId));
        }

        @Override
        public void onUserExit(String userId, int reason) {
            if (userId.equals(CCAVFloatHelper.remoteUserId)) {
                finish();
            }
        }
    };

    public static void start(Context context, JsonObject json) {
        Intent intent = new Intent(context, TRTCMainActivity.class);
        intent.putExtra("KEY_PARAMS", json.toString());
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseCommonVideoActivity.isVideoCalling = true;
        String raw = getIntent().getStringExtra("KEY_PARAMS");
        JsonObject json = raw == null ? new JsonObject() : JsonParser.parseString(raw).getAsJsonObject();
        String title = text(json, "currentTeamTitle");
        if (title.isEmpty()) title = text(json, "userName");
        boolean audio = "audio".equals(CommonVideoManager.avType);

        setContentView(R.layout.activity_trtc_main);
        ((TextView) findViewById(R.id.tv_name)).setText(title);
        ((TextView) findViewById(R.id.tv_room)).setText((audio ? "语音通话" : "视频通话") + "  房间 " + text(json, "roomId"));
        Chronometer timer = findViewById(R.id.chronometer);
        timer.setBase(SystemClock.elapsedRealtime());
        timer.start();
        findViewById(R.id.tv_float).setOnClickListener(v -> FloatVideoWindowService.showFloatWindowOfType(this, CommonVideoManager.avType));
        findViewById(R.id.tv_hang_up).setOnClickListener(v -> finish());

        // What the floating window shares with this screen.
        videoLayout = findViewById(R.id.video_layout);
        CCAVFloatHelper.videoLayout = videoLayout;
        CCAVFloatHelper.callActivityName = getClass().getSimpleName();
        CCAVFloatHelper.startTime = System.currentTimeMillis() / 1000;
        CCAVFloatHelper.remoteUserId = null;

        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.strRoomId = text(json, "roomId");
        params.userId = text(json, "userId");
        params.userSig = text(json, "userSig");
        videoLayout.addView(videoView(params.userId));
        trtcCloud = TRTCCloud.sharedInstance(this);
        trtcCloud.setListener(roomListener);
        trtcCloud.enterRoom(params, audio ? TRTCCloudDef.TRTC_APP_SCENE_AUDIOCALL : TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the floating window, which listened to the room meanwhile.
        trtcCloud.setListener(roomListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        trtcCloud.exitRoom();
        trtcCloud.setListener(null);
        if (CCAVFloatHelper.videoLayout == videoLayout) CCAVFloatHelper.videoLayout = null;
        CommonVideoManager.stopStatusReporting();
        BaseCommonVideoActivity.isVideoCalling = false;
    }

    private CusVideoView videoView(String userId) {
        CusVideoView view = new CusVideoView(this);
        view.setMUserId(userId);
        return view;
    }

    private static String text(JsonObject json, String key) {
        JsonElement e = json.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
