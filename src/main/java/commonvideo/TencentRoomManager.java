/*
 * Builds a JSON join request from the room, meeting, current user and device switches and hands it
 * to the shared video launcher. The callback variant joins first and then answers the page's
 * completion handler.
 */
package commonvideo;

import android.app.Activity;

import com.alleno.prototype.module.personal.model.User;
import com.google.gson.JsonObject;

import app.bridge.CompletionHolder;
import app.commonvideo.TencentVideoLauncher;
import app.session.UserSession;

/**
 * 腾讯音视频会议: joins a meeting room of the H5 pages through the app's video launcher (room,
 * meeting, the current user, camera and microphone).
 */
public class TencentRoomManager {

    /**
     * Created eagerly, so every caller shares the one manager, which keeps no other state.
     */
    private static final TencentRoomManager instance = new TencentRoomManager();

    public static TencentRoomManager getInstance() {
        return instance;
    }

    public void joinRoom(Activity activity, String roomId, String meetingId, boolean openCamera, boolean openMic) {
        JsonObject json = new JsonObject();
        json.addProperty("roomId", roomId);
        json.addProperty("meetingId", meetingId);
        User user = UserSession.getUserAs(User.class);
        // With no signed-in user, the userId is sent as an empty string rather than left out.
        json.addProperty("userId", user == null ? "" : user.getUsername());
        json.addProperty("openCamera", openCamera);
        json.addProperty("openMic", openMic);
        // The launcher instance is given this activity as its context before the join request is
        // passed to it.
        TencentVideoLauncher.getInstance(activity).setContext(activity);
        TencentVideoLauncher.getInstance(activity).joinMeeting(json, true);
    }

    /** Joins, then tells the page the room was entered. */
    public void joinRoomWithCallback(Activity activity, String roomId, String meetingId, boolean openCamera, boolean openMic,
                                     CompletionHolder holder) {
        joinRoom(activity, roomId, meetingId, openCamera, openMic);
        // The reply is code 0 with the roomId as msg, sent once joinRoom returns. With no holder
        // or no handler, nothing is reported.
        if (holder != null && holder.handler != null) {
            JsonObject result = new JsonObject();
            result.addProperty("code", 0);
            result.addProperty("msg", roomId);
            holder.handler.complete(result.toString());
        }
    }
}
