// Stand-in for Tencent's TRTC SDK (see TRTCCloud): what entering a room takes.
package com.tencent.trtc;

public class TRTCCloudDef {
    public static final int TRTC_APP_SCENE_VIDEOCALL = 0;
    public static final int TRTC_APP_SCENE_AUDIOCALL = 2;

    public static class TRTCParams {
        public String strRoomId;
        public String userId;
        public String userSig;
    }
}
