// Stand-in for Tencent's TRTC SDK (see TRTCCloud): the room events an app listens for.
package com.tencent.trtc;

public abstract class TRTCCloudListener {

    /** Another user entered the room this device is in. */
    public void onUserEnter(String userId) {
    }

    /** Another user left the room this device is in. */
    public void onUserExit(String userId, int reason) {
    }

    public void onUserVideoAvailable(String userId, boolean available) {
    }
}
