// Stand-in for the NIM AVChatKit (a source module no registry serves): call sounds, played with the device's default ringtone.
package com.netease.nim.avchatkit.controll;

import android.media.Ringtone;
import android.media.RingtoneManager;

import com.blankj.utilcode.util.Utils;

public class AVChatSoundPlayer {
    public enum RingerTypeEnum {
        RING
    }

    private static final AVChatSoundPlayer instance = new AVChatSoundPlayer();
    private Ringtone ringtone;

    public static AVChatSoundPlayer instance() {
        return instance;
    }

    public synchronized void play(RingerTypeEnum type) {
        stop();
        ringtone = RingtoneManager.getRingtone(Utils.getApp(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        if (ringtone != null) {
            ringtone.play();
        }
    }

    public synchronized void stop() {
        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
    }
}
