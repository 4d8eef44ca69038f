// Stand-in for Tencent's TRTC SDK (LiteAVSDK_TRTC is served, but its native library can't load on a host JVM, so the
// SDK is replaced whole; the real-time service and the other side's devices can't be had here): rooms and who is in
// them, no media. This device enters and leaves a room, and its listener hears the other users come and go. Test hooks
// (another user's device): TRTCCloud.remoteEnter(roomId, userId), TRTCCloud.remoteExit(roomId, userId), and
// TRTCCloud.usersIn(roomId), who is in a room now.
package com.tencent.trtc;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TRTCCloud {
    private static final TRTCCloud INSTANCE = new TRTCCloud();
    /** The users in each room, in entering order. */
    private static final Map<String, Set<String>> rooms = new HashMap<>();

    private TRTCCloudListener listener;
    private String roomId;
    private String userId;

    public static TRTCCloud sharedInstance(Context context) {
        return INSTANCE;
    }

    /** Only the latest listener hears the room's events. */
    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    /** Enters the room (leaving the one it was in); the users already there are announced to the listener. */
    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        exitRoom();
        List<String> present;
        synchronized (rooms) {
            Set<String> users = rooms.computeIfAbsent(params.strRoomId, k -> new LinkedHashSet<>());
            present = new ArrayList<>(users);
            users.add(params.userId);
            roomId = params.strRoomId;
            userId = params.userId;
        }
        for (String other : present) {
            if (listener != null) {
                listener.onUserEnter(other);
            }
        }
    }

    /** Leaves the room this device is in, if any; the other users see it go. */
    public void exitRoom() {
        synchronized (rooms) {
            if (roomId != null) {
                rooms.get(roomId).remove(userId);
            }
            roomId = null;
            userId = null;
        }
    }

    /** Test hook: another user's device enters the room. */
    public static void remoteEnter(String roomId, String userId) {
        synchronized (rooms) {
            rooms.computeIfAbsent(roomId, k -> new LinkedHashSet<>()).add(userId);
        }
        if (roomId.equals(INSTANCE.roomId) && INSTANCE.listener != null) {
            INSTANCE.listener.onUserEnter(userId);
        }
    }

    /** Test hook: another user's device leaves the room (hangs up). */
    public static void remoteExit(String roomId, String userId) {
        synchronized (rooms) {
            rooms.computeIfAbsent(roomId, k -> new LinkedHashSet<>()).remove(userId);
        }
        if (roomId.equals(INSTANCE.roomId) && INSTANCE.listener != null) {
            INSTANCE.listener.onUserExit(userId, 0);
        }
    }

    /** Test hook: the users in the room now. */
    public static List<String> usersIn(String roomId) {
        synchronized (rooms) {
            return new ArrayList<>(rooms.getOrDefault(roomId, new LinkedHashSet<>()));
        }
    }
}
