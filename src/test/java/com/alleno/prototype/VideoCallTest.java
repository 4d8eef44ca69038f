/*
 * Tests the app's video-call flows under Robolectric: the video-service login, calls started from
 * a hosted page or from a consultation chat, an incoming invite, the permission checks, and the
 * call screen's floating window. The other side is played by injecting IM custom notifications
 * through MsgService.receive, by marking XKVideoServLib devices online and scripting their
 * answers, and by entering or leaving TRTCCloud rooms. What the app sends back is read from
 * MsgService.notificationsTo, request counts on the HospitalServer, and the users in a TRTC room.
 * Each call test ends with hangUp, so no open call screen carries over into later calls.
 */
package com.alleno.prototype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.alleno.ccvideolibrary.service.FloatVideoWindowService;
import com.alleno.prototype.module.common_video.activity.CommonVideoDialogActivity;
import com.alleno.prototype.module.common_video.activity.RouterAVActivity;
import com.alleno.prototype.module.common_video.activity.TRTCMainActivity;
import com.alleno.prototype.module.main.activity.HomeActivity;
import com.alleno.prototype.module.session.SessionHelper;
import com.alleno.txutils.service.KeepAliveService;
import com.alleno.txutils.util.ActivityStack;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.utils.MessageDataEx;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.tencent.trtc.TRTCCloud;
import com.xikang.xksocket.XKVideoServLib;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.commonvideo.CommonVideoManager;
import hospital.HospitalServer;

/**
 * Video calls: the unified video login, calls from a hosted page and from a consultation chat, an
 * incoming call, the call screen and its floating window. The other side (a doctor's app, a
 * patient's device) is played through the stand-ins: its IM notices (MsgService), its Xikang device
 * (XKVideoServLib) and its place in the TRTC room (TRTCCloud).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCallTest {
    /**
     * The signed-in doctor's account, which receives the notices built by notice.
     */
    private static final String DOCTOR = "1269_10001";
    /**
     * The account being called, with whom call notices are exchanged.
     */
    private static final String CALLEE = "1269_10002";

    /** A call notice the other side's app sends to the doctor: cv_status and the rest of cus_extra. */
    private static void notice(int status, JSONObject extra) throws Exception {
        // In these tests, the cv_status values are 1004 for an invite, 1001 for an accept, 1002
        // for a refusal and 1003 for a cancel.
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(DOCTOR);
        notification.setSessionType(SessionTypeEnum.P2P);
        // The content is {"cus_type":1000,"cus_extra":{...}}. The put adds cv_status to the
        // caller's own extra object.
        notification.setContent(new JSONObject().put("cus_type", 1000).put("cus_extra", extra.put("cv_status", status)).toString());
        MsgService.receive(notification);
    }

    /** The cus_extra of the latest call notice the doctor's app sent to this account. */
    private static JSONObject sentTo(String account) throws Exception {
        List<CustomNotification> sent = MsgService.notificationsTo(account);
        // Reads the last notice sent to the account. With none sent, get(-1) throws
        // IndexOutOfBoundsException.
        return new JSONObject(sent.get(sent.size() - 1).getContent()).getJSONObject("cus_extra");
    }

    /** The camera, microphone and storage the call screens ask for, allowed as the user taps allow. */
    private static void allowCallPermissions() {
        // Granting these permissions up front means the call screens go straight on, with no
        // permission screen to answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Signs in and opens a hosted page, the camera and microphone allowed. */
    private static Activity page() throws Exception {
        Activity page = HybridPageTest.page("https://portal.example:19081/front/mdt/#/detail");
        allowCallPermissions();
        return page;
    }

    /** Calls the callee from the hosted page (MdtJsBridge.callAV) and returns the outgoing dialog. */
    private static Activity pageCall(Activity page) throws Exception {
        HybridPageTest.send(page, "callAV", new JSONObject().put("target_id", CALLEE).put("type", "video"));
        // The returned dialog is the outgoing-call screen that callAV opens.
        return AppDriver.openNext(CommonVideoDialogActivity.class);
    }

    /** Runs the main looper until the condition holds, for up to this many seconds of the dialog's own clock. */
    private static void waitSeconds(int seconds, java.util.function.BooleanSupplier condition) throws InterruptedException {
        // The deadline uses wall-clock time, and each pass sleeps 100 ms. The app's real-time call
        // timeouts therefore elapse during the wait, which takes that long in real time.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            // Fails once the deadline passes while the condition is still false.
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            // Each pass runs the main looper before sleeping, so the delayed work the app posts
            // gets to run.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    @Test
    public void videoServiceLogsInWithTheSignTheServerGives() throws Exception {
        HospitalServer server = AppDriver.server();
        // Without a cleared state, loggedIn could already be true, and the wait below would prove
        // nothing.
        CommonVideoManager.clear(); // as a logout leaves it
        // The count before signing in lets the check below require a new request for the video
        // sign.
        int signs = server.requestCount("GET", "user/sign/video");
        AppDriver.signIn(DOCTOR, "Doctor@123");
        AppDriver.idleRunningUntil(() -> CommonVideoManager.loggedIn);
        assertTrue(server.requestCount("GET", "user/sign/video") > signs);
    }

    @Test
    public void pageCallInvitesTheCalleeAndItsAcceptOpensTheCallScreen() throws Exception {
        Activity dialog = pageCall(page());
        // The callee's name loads asynchronously into the message line.
        AppDriver.idleUntil(() -> AppDriver.text(dialog, R.id.tv_msg).startsWith("王磊"));
        assertEquals("王磊\n正在等待对方接受邀请…", AppDriver.text(dialog, R.id.tv_msg));
        assertEquals("取消", AppDriver.text(dialog, R.id.v_answer_0));
        JSONObject invite = sentTo(CALLEE);
        assertEquals(1004, invite.getInt("cv_status"));
        assertEquals("video", invite.getString("cv_call_type"));
        assertEquals(DOCTOR, invite.getJSONObject("cv_sender_info").getString("username"));
        // The invite tells the callee their own userId for the room. The roomId is kept to check
        // the call screen and the room.
        assertEquals(CALLEE, invite.getJSONObject("rtcInitParam").getString("userId"));
        String room = invite.getJSONObject("rtcInitParam").getString("roomId");

        HospitalServer server = AppDriver.server();
        // These counts are taken before the accept, so the checks below measure the bind and
        // status requests the accept causes.
        int binds = server.requestCount("POST", "common/video/bind");
        int reports = server.requestCount("POST", "common/video/status");
        // An accept notice closes the outgoing dialog and opens the call screen.
        notice(1001, new JSONObject());
        assertTrue(dialog.isFinishing());
        Activity call = AppDriver.openNext(TRTCMainActivity.class);
        // The accept binds the call exactly once.
        AppDriver.idleUntil(() -> server.requestCount("POST", "common/video/bind") == binds + 1);
        assertTrue(AppDriver.texts(call.getWindow().getDecorView()).contains("王磊"));
        assertTrue(AppDriver.texts(call.getWindow().getDecorView()).contains("视频通话  房间 " + room));
        // Right after the accept, only the doctor has entered the room.
        assertEquals(List.of(DOCTOR), TRTCCloud.usersIn(room));
        AppDriver.idleUntil(() -> server.requestCount("POST", "common/video/status") > reports);

        TRTCCloud.remoteEnter(room, CALLEE);
        // The remote user's entry adds a second view to the video layout, next to the doctor's
        // own.
        assertEquals(2, ((ViewGroup) call.findViewById(R.id.video_layout)).getChildCount());
        hangUp(call);
        // Hanging up takes the doctor out of the room and leaves the callee there.
        assertEquals(List.of(CALLEE), TRTCCloud.usersIn(room));
    }

    @Test
    public void pageCallEndsWhenTheCalleeRefusesOrCancelsOrNobodyAnswers() throws Exception {
        Activity page = page();
        Activity refused = pageCall(page);
        // A refusal closes the dialog with a toast.
        notice(1002, new JSONObject());
        assertTrue(refused.isFinishing());
        assertEquals("对方已拒绝视频通话请求", AppDriver.lastToast());
        AppDriver.close(false);

        Activity cancelled = pageCall(page);
        // A cancel by the callee closes the dialog with its own toast.
        notice(1003, new JSONObject());
        assertTrue(cancelled.isFinishing());
        assertEquals("对方已取消视频通话请求", AppDriver.lastToast());
        AppDriver.close(false);

        // No answer: a hint at 20 s, and at 60 s the call is cancelled for the callee too.
        Activity unanswered = pageCall(page);
        // The hint toast comes at 20 s of real time, so the wait allows 25 s.
        waitSeconds(25, () -> ShadowToast.showedToast("对方手机可能不在身边，建议稍后再次尝试"));
        assertFalse(unanswered.isFinishing());
        // The 45 s allowance covers the cancel that comes at 60 s.
        waitSeconds(45, unanswered::isFinishing);
        // On timeout the app itself sends a cancel notice, 1003, to the callee.
        assertEquals(1003, sentTo(CALLEE).getInt("cv_status"));
        AppDriver.close(false);
    }

    @Test
    public void inviteOpensTheIncomingDialogAlsoFromItsNotificationAndTheAnswersGoToTheCaller() throws Exception {
        Activity home = AppDriver.signIn(DOCTOR, "Doctor@123");
        // Consumes the intent from the first sign-in's gesture setup, so the next intent read is
        // the dialog's.
        AppDriver.nextStarted(); // the first sign-in's gesture setup
        allowCallPermissions();
        // Home screens of earlier tests stay in the app's ActivityStack (their application is gone).
        Activity stale;
        // Removes stale HomeActivity entries from the app's ActivityStack until the lookup returns
        // this test's home.
        while ((stale = ActivityStack.getInstance().findByClass(HomeActivity.class)) != home) {
            ActivityStack.getInstance().remove(stale);
        }
        JSONObject caller = new JSONObject().put("username", CALLEE).put("name", "王磊");
        JSONObject room = new JSONObject().put("roomId", "R9001").put("userId", DOCTOR).put("userSig", "s9001");
        // An audio invite, carrying the caller's info and the room to join.
        notice(1004, new JSONObject().put("cv_sender_info", caller).put("cv_call_type", "audio").put("rtcInitParam", room));
        // The dialog can't open over another app; the notification brings it back.
        assertEquals(CommonVideoDialogActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The saved intent of the first notification's content PendingIntent is the same intent a
        // tap on the notification would deliver.
        Intent tap = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        // The intent is redirected to RouterAVActivity, which routes it on to the dialog.
        AppDriver.launch(tap.setClass(RuntimeEnvironment.getApplication(), RouterAVActivity.class));

        Activity dialog = AppDriver.openNext(CommonVideoDialogActivity.class);
        assertEquals("王磊\n正在邀请你语音通话", AppDriver.text(dialog, R.id.tv_msg));
        assertEquals("拒绝", AppDriver.text(dialog, R.id.v_answer_0));
        assertEquals("接听", AppDriver.text(dialog, R.id.v_answer_1));
        // Answering sends an accept, 1001, back to the caller and opens the call screen.
        AppDriver.click(dialog.findViewById(R.id.v_answer_1));
        assertEquals(1001, sentTo(CALLEE).getInt("cv_status"));
        Activity call = AppDriver.openNext(TRTCMainActivity.class);
        assertTrue(AppDriver.texts(call.getWindow().getDecorView()).contains("语音通话  房间 R9001"));
        // The caller enters, then hangs up: the call ends here too.
        TRTCCloud.remoteEnter("R9001", CALLEE);
        // When the caller leaves the room after entering, the call screen finishes on this side
        // too.
        TRTCCloud.remoteExit("R9001", CALLEE);
        assertTrue(call.isFinishing());
        AppDriver.close(false);

        notice(1004, new JSONObject().put("cv_sender_info", caller).put("cv_call_type", "video").put("rtcInitParam", room));
        Activity declined = AppDriver.openNext(CommonVideoDialogActivity.class);
        assertEquals("王磊\n正在邀请你视频通话", AppDriver.text(declined, R.id.tv_msg));
        // Refusing sends 1002 to the caller and closes the dialog.
        AppDriver.click(declined.findViewById(R.id.v_answer_0));
        assertEquals(1002, sentTo(CALLEE).getInt("cv_status"));
        assertTrue(declined.isFinishing());
        AppDriver.close(false);
    }

    @Test
    public void joiningARoomAsksForCameraAndMicrophone() throws Exception {
        Activity page = HybridPageTest.page("https://portal.example:19081/front/mdt/#/detail");
        JSONObject join = new JSONObject().put("channel", "tencent").put("roomId", "R7001").put("meetingId", "M7001")
                .put("openCamera", true).put("openMIC", true);
        HybridPageTest.send(page, "joinAVRoom", join);
        // Denying the request leaves the room unjoined and shows a toast asking for camera and
        // microphone.
        answerPermissions(false);
        assertEquals("请开启摄像头、麦克风权限", AppDriver.lastToast());

        HybridPageTest.send(page, "joinAVRoom", join);
        // Allowing on the second attempt opens the call screen with the doctor in room R7001.
        answerPermissions(true);
        Activity call = AppDriver.openNext(TRTCMainActivity.class);
        assertEquals(List.of(DOCTOR), TRTCCloud.usersIn("R7001"));
        hangUp(call);
    }

    /** Ends the call on the call screen (a call left open keeps later calls from showing). */
    private static void hangUp(Activity call) {
        AppDriver.click(call.findViewById(R.id.tv_hang_up));
        assertTrue(call.isFinishing());
        AppDriver.close(false);
    }

    /** Answers the permission request the app made, as the user taps allow or deny. */
    private static void answerPermissions(boolean allow) throws Exception {
        // UtilsTransActivity is the screen through which the app requests permissions. Its answer
        // is given for both the microphone and the camera.
        AppDriver.answerPermissions(AppDriver.openNext(UtilsTransActivity.class), allow, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    @Test
    public void callGoesToTheFloatingWindowAndBack() throws Exception {
        Activity page = page();
        JSONObject room = new JSONObject().put("channel", "tencent").put("roomId", "R8001").put("meetingId", "M8001");
        // createAVRoom reports code 0 on success and opens the call screen directly.
        assertEquals(0, HybridPageTest.json(HybridPageTest.call(page, "createAVRoom", room)).getInt("code"));
        Activity call = AppDriver.openNext(TRTCMainActivity.class);
        TRTCCloud.remoteEnter("R8001", CALLEE);
        ViewGroup grid = call.findViewById(R.id.video_layout);
        // The remote user's view is the layout's second child. The checks below follow where it
        // moves.
        View remote = grid.getChildAt(1);

        ShadowSettings.setCanDrawOverlays(false);
        AppDriver.click(call.findViewById(R.id.tv_float));
        // Without overlay permission, the float button only shows a toast and opens the overlay
        // setting.
        assertEquals("需要打开悬浮窗权限", AppDriver.lastToast());
        AppDriver.nextStarted(); // the overlay setting, left as it is

        ShadowSettings.setCanDrawOverlays(true); // allowed in the settings
        AppDriver.click(call.findViewById(R.id.tv_float));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // KeepAliveService starts may come first in the queue, so they are skipped. The loop
        // throws if the queue empties before another service start turns up.
        while (started.getComponent().getClassName().equals(KeepAliveService.class.getName())) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertEquals(FloatVideoWindowService.class.getName(), started.getComponent().getClassName());
        Intent home = AppDriver.nextStarted();
        // The intent is resolved because it may be implicit, and it must lead to HomeActivity.
        assertEquals(HomeActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(home, 0).activityInfo.name);
        // Robolectric does not run services from startService intents, so the window service is
        // built by hand from the captured intent.
        ServiceController<FloatVideoWindowService> window = Robolectric.buildService(FloatVideoWindowService.class, started).create();
        // The other side's video moves into the window.
        assertEquals(1, grid.getChildCount());
        assertTrue(remote.isAttachedToWindow());

        // A tap on the window's root frame returns to the call screen.
        AppDriver.click(remote.getRootView().findViewById(com.alleno.ccvideolibrary.R.id.fl_root));
        Intent back = AppDriver.nextStarted();
        assertEquals(TRTCMainActivity.class.getName(), back.getComponent().getClassName());
        // Returning puts the remote view back into the grid and stops the window service.
        assertEquals(2, grid.getChildCount());
        assertEquals(FloatVideoWindowService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        window.destroy();
        hangUp(call);
    }

    @Test
    public void draggingTheFloatingWindowMovesItAndDoesNotReturnToTheCall() throws Exception {
        Activity page = page();
        HybridPageTest.call(page, "createAVRoom", new JSONObject().put("channel", "tencent").put("roomId", "R8002").put("meetingId", "M8002"));
        Activity call = AppDriver.openNext(TRTCMainActivity.class);
        // The doctor's own view is the first child of the video layout. After floating, its root
        // view is the window.
        View own = ((ViewGroup) call.findViewById(R.id.video_layout)).getChildAt(0);
        ShadowSettings.setCanDrawOverlays(true);
        AppDriver.click(call.findViewById(R.id.tv_float));
        Intent started;
        // Skips started services until the window service's start appears.
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!started.getComponent().getClassName().equals(FloatVideoWindowService.class.getName()));
        AppDriver.nextStarted(); // home
        ServiceController<FloatVideoWindowService> window = Robolectric.buildService(FloatVideoWindowService.class, started).create();

        // The window follows the finger, so the finger stays at the same place on it while it moves 100 px on the screen.
        View floating = own.getRootView();
        View frame = floating.findViewById(com.alleno.ccvideolibrary.R.id.fl_root);
        long at = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 20, 20, 0));
        for (int action : new int[]{MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // The raw x moves from 20 to 120. offsetLocation shifts only the local x back to 20,
            // as if the window had followed the finger.
            MotionEvent event = MotionEvent.obtain(at, at + 100, action, 120, 20, 0);
            event.offsetLocation(-100, 0);
            frame.dispatchTouchEvent(event);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The drag must not count as a tap, so no activity is started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // The window's x position has moved by the 100 px the finger travelled.
        assertEquals(100, ((WindowManager.LayoutParams) floating.getLayoutParams()).x);
        window.destroy();
        hangUp(call);
    }

    /** Opens the consultation chat with the patient 刘洋 (team T4001), once the video login went through. */
    private static Activity consultation() throws Exception {
        Activity home = ImTest.home(DOCTOR, "Doctor@123");
        // Calls from the chat need the video login to have completed first.
        AppDriver.idleRunningUntil(() -> CommonVideoManager.loggedIn);
        allowCallPermissions();
        SessionHelper.startTeamSession(home, "T4001");
        Activity chat = AppDriver.launch(AppDriver.nextStarted());
        // The chat's call actions depend on the team's group extra, which arrives asynchronously.
        AppDriver.idleUntil(() -> MessageDataEx.getIMGroupExtra("T4001") != null);
        return chat;
    }

    /** Taps the call action of the chat's "+" panel that shows this word. */
    private static void callAction(Activity chat, String word) {
        // The call actions sit in the panel that the "+" button opens.
        AppDriver.click(ImTest.withText(ImTest.window(chat), "+"));
        AppDriver.click(ImTest.withText(ImTest.window(chat), word));
    }

    @Test
    public void consultationChatCallsThePatientsDeviceWhoseAcceptOpensTheCall() throws Exception {
        Activity chat = consultation();
        // Two devices of the patient are online. The following lines check which of them gets
        // called.
        XKVideoServLib.online("xk-p0001-app", true);
        XKVideoServLib.online("xk-p0001-tv", true);
        HospitalServer server = AppDriver.server();
        int reports = server.requestCount("POST", "common/video/status");
        callAction(chat, "视频通话");
        // answer returns true once the device has an invite to answer.
        AppDriver.idleUntil(() -> XKVideoServLib.answer("xk-p0001-app", "accept"));
        AppDriver.idleUntil(() -> AppDriver.toasts().contains("已成功通知健康通用户上线，请稍候"));
        assertFalse(XKVideoServLib.answer("xk-p0001-tv", "accept")); // only phones, mini programs and pages are called
        Activity call = AppDriver.openNext(TRTCMainActivity.class);
        assertTrue(AppDriver.texts(call.getWindow().getDecorView()).contains("刘洋 图文咨询"));
        // The call screen shows the patient and consultation title and, for a video call, a room
        // line starting with the video-call word.
        assertTrue(AppDriver.text(call, R.id.tv_room).startsWith("视频通话"));
        AppDriver.idleUntil(() -> server.requestCount("POST", "common/video/status") > reports);
        hangUp(call);
    }

    @Test
    public void consultationCallEndsWhenThePatientRefusesIsOfflineOrHasNoDevice() throws Exception {
        Activity chat = consultation();
        XKVideoServLib.online("xk-p0001-app", true);
        callAction(chat, "语音通话");
        // A refusal from the device gives a toast and leaves a rejected-call message as the team's
        // latest recent contact.
        AppDriver.idleUntil(() -> XKVideoServLib.answer("xk-p0001-app", "refuse"));
        assertTrue(ShadowToast.showedToast("对方拒绝"));
        AppDriver.idleUntil(() -> "[语音通话] Rejected".equals(NIMClient.getService(MsgService.class)
                .queryRecentContact("T4001", SessionTypeEnum.Team).getContent()));

        // Once the only device goes offline, a call gets the offline toast.
        XKVideoServLib.online("xk-p0001-app", false);
        callAction(chat, "视频通话");
        AppDriver.idleUntil(() -> AppDriver.toasts().contains("对方不在线"));

        JsonObject patient = AppDriver.server().data().getAsJsonArray("patient_accounts").get(0).getAsJsonObject();
        // Without the video_devices entry on the server, the patient has no device, and the call
        // gets the no-device toast.
        com.google.gson.JsonElement devices = patient.remove("video_devices");
        try {
            callAction(chat, "视频通话");
            AppDriver.idleUntil(() -> AppDriver.toasts().contains("对方没有设备信息"));
        } finally {
            // The entry is put back even if the wait fails, so later tests see the server data
            // unchanged.
            patient.add("video_devices", devices);
        }
    }
}
