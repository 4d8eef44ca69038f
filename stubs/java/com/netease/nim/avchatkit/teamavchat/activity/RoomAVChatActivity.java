// Stand-in for the NIM AVChatKit (a source module no registry serves): the multi-party call screen. No media is carried: it shows
// the room, the accounts and the chosen microphone/speaker/camera settings, and 挂断 leaves.
package com.netease.nim.avchatkit.teamavchat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class RoomAVChatActivity extends AppCompatActivity {
    public static void startActivity(Context context, boolean receivedCall, String teamId, String roomId,
                                     String meetingId, ArrayList<String> accounts, String teamName, int avChatType,
                                     boolean openMic, boolean openSpeaker, boolean openCamera) {
        Intent intent = new Intent(context, RoomAVChatActivity.class)
                .putExtra("receivedCall", receivedCall).putExtra("teamId", teamId).putExtra("roomId", roomId)
                .putExtra("meetingId", meetingId).putStringArrayListExtra("accounts", accounts)
                .putExtra("teamName", teamName).putExtra("avChatType", avChatType).putExtra("openMic", openMic)
                .putExtra("openSpeaker", openSpeaker).putExtra("openCamera", openCamera);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        setTitle(in.getStringExtra("teamName"));
        TextView info = new TextView(this);
        info.setText("房间 " + in.getStringExtra("roomId") + "\n成员 " + in.getStringArrayListExtra("accounts")
                + "\n麦克风 " + onOff(in.getBooleanExtra("openMic", false))
                + "  扬声器 " + onOff(in.getBooleanExtra("openSpeaker", false))
                + "  摄像头 " + onOff(in.getBooleanExtra("openCamera", false)));
        Button hangUp = new Button(this);
        hangUp.setText("挂断");
        hangUp.setOnClickListener(v -> finish());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(info);
        root.addView(hangUp);
        setContentView(root);
    }

    private static String onOff(boolean on) {
        return on ? "开" : "关";
    }
}
