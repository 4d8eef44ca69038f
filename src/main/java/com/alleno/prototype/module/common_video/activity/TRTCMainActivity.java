package com.alleno.prototype.module.common_video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.commonvideo.CommonVideoManager;

/**
 * In-call screen of a video or voice call (room from the RTC init payload). It shows who the call is
 * with and how long it has run; hanging up stops the status reports and closes the screen.
 */
public class TRTCMainActivity extends AppCompatActivity {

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

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView name = new TextView(this);
        name.setTextSize(20);
        name.setText(title);
        TextView room = new TextView(this);
        room.setText(("audio".equals(CommonVideoManager.avType) ? "语音通话" : "视频通话") + "  房间 " + text(json, "roomId"));
        Chronometer timer = new Chronometer(this);
        timer.setBase(SystemClock.elapsedRealtime());
        timer.start();
        Button hangUp = new Button(this);
        hangUp.setText("挂断");
        hangUp.setOnClickListener(v -> finish());
        root.addView(name);
        root.addView(room);
        root.addView(timer);
        root.addView(hangUp);
        setContentView(root);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CommonVideoManager.stopStatusReporting();
        BaseCommonVideoActivity.isVideoCalling = false;
    }

    private static String text(JsonObject json, String key) {
        JsonElement e = json.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
