/*
 * Acts on the camera and microphone permission request made by the bridge's joinAVRoom. On grant
 * it opens a call room by the channel in the parsed room parameters: "tencent" joins through
 * TencentRoomManager, "nim" starts RoomAVChatActivity, and any other value only shows a toast. On
 * denial it shows a toast on the bridge's activity; neither path replies to the page.
 */
package com.alleno.prototype.module.mdt;

import android.text.TextUtils;
import android.widget.Toast;

import commonvideo.TencentRoomManager;

import com.alleno.prototype.module.mdt.model.ChatRoomParams;
import com.alleno.txutils.util.PermissionRequest2;
import com.alleno.txutils.util.ToastUtils2;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.avchatkit.teamavchat.activity.RoomAVChatActivity;

import java.util.ArrayList;

class JoinRoomPermissionListener implements PermissionRequest2.PermissionListener {
    final MdtJsBridge bridge;
    final ChatRoomParams roomParams;

    JoinRoomPermissionListener(MdtJsBridge bridge, ChatRoomParams roomParams) {
        this.bridge = bridge;
        this.roomParams = roomParams;
    }

    @Override
    public void onGranted() {
        // Parameters that failed to parse arrive as null, and then nothing happens, not even a
        // toast.
        if (roomParams != null) {
            String channel = roomParams.getChannel();
            if (TextUtils.equals("tencent", channel)) {
                TencentRoomManager.getInstance().joinRoom(MdtJsBridge.getActivity(bridge), roomParams.getRoomId(), roomParams.getMeetingId(), roomParams.isOpenCamera(), roomParams.isOpenMIC());
            } else if (TextUtils.equals("nim", channel)) {//网易视讯
                // The member list handed to the room activity holds only the signed-in account
                // from AVChatKit.
                ArrayList<String> accounts = new ArrayList<>();
                accounts.add(AVChatKit.getAccount());
                // False and an empty string go ahead of the room id; room id, meeting id, name,
                // call type and the microphone, speaker and camera flags come straight from the
                // page.
                RoomAVChatActivity.startActivity(MdtJsBridge.getActivity(bridge), false, "", roomParams.getRoomId(), roomParams.getMeetingId(),
                        accounts, roomParams.getShowName(), roomParams.getaVChatType(), roomParams.isOpenMIC(), roomParams.isOpenSpeaker(), roomParams.isOpenCamera());
            } else {
                ToastUtils2.showShort("channel参数缺失");
            }
        }
    }

    @Override
    public void onDenied() {
        Toast.makeText(MdtJsBridge.getActivity(bridge), "请开启摄像头、麦克风权限", Toast.LENGTH_SHORT).show();
    }
}
