/*
 * Full-screen prompt for a video or voice call, either incoming or outgoing. Each start overload
 * turns its payload into JSON under KEY_PARAMS_1 and the direction under KEY_PARAMS_0. parseIntent
 * reads that JSON into three shapes. initView then either rings and shows the caller, or hides the
 * accept button and shows the profile loaded by fetchCallerInfo. A one-second timer warns, resends
 * group invites and finally cancels the call. Answering sends an XK socket reply and an IM custom
 * notification (status 1001 accept, 1002 refuse, 1003 cancel). RxBus ActionEvents from the other
 * side close the prompt, and CommonVideoManager.dialogReady stays false while it is open.
 */
package com.alleno.prototype.module.common_video.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.commonvideo.CommonVideoManager;
import app.commonvideo.TencentVideoLauncher;
import app.bus.RxBus;
import app.image.ImageLoader2;
import app.user.UserProfileSync;

import com.blankj.utilcode.util.ActivityUtils;
import com.alleno.ccvideolibrary.tuiroom.network.model.CCUserInfo;
import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseActivity;
import com.alleno.prototype.module.message.model.ActionEvent;
import com.alleno.prototype.module.session.model.CusAvChatInfo;
import com.alleno.prototype.module.session.model.CustomNotificationParams;
import com.alleno.prototype.module.session.tools.IMTools;
import com.alleno.txutils.network.model.SessionResult;
import com.alleno.txutils.util.JsonHelper;
import com.alleno.txutils.util.NotificationWrapper;
import com.alleno.txutils.util.PermissionRequest2;
import com.alleno.txutils.util.ToastUtils2;
import com.google.gson.JsonObject;
import com.netease.nim.avchatkit.controll.AVChatSoundPlayer;
import com.netease.nim.uikit.business.session.tools.DemoCache;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.xikang.xksocket.XKVideoServLib;
import com.xikang.xksocket.bean.VideoCallRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CommonVideoDialogActivity extends BaseActivity {
    /**
     * Requested in initData; both listener callbacks are empty, so granting or denying does not
     * change the call flow.
     */
    private static final String[] REQUIRED_PERMISSIONS = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA",
            "android.permission.RECORD_AUDIO"
    };
    TextView messageView;
    TextView acceptButton;
    TextView refuseButton;
    ImageView avatarView;
    /**
     * Whole payload as a JsonObject; an outgoing caller joins the meeting with it when CV_accept
     * arrives.
     */
    private JsonObject callParams;
    /**
     * Set only in showCallerInfo, so it is filled on the incoming path; the accept button joins
     * with it.
     */
    private JsonObject rtcInitParam;
    /**
     * Sender parsed from the notification's sender info in showCallerInfo; the accept and refuse
     * handlers send their status notification to its username.
     */
    private SessionResult.UserBean peerUser;
    private boolean isIncoming;
    private CustomNotificationParams.Param notificationParam;
    /**
     * Carries the device tokens that the XK accept and refuse calls need; a null value only causes
     * a toast in those handlers.
     */
    private VideoCallRequest videoRequest;
    /**
     * Ticks once a second from initView and is cancelled in onDestroy.
     */
    private Timer timeoutTimer;

    public static void start(Activity from, boolean incoming, JsonObject params) {
        // Allows one prompt at a time: it returns without doing anything if the prompt or the
        // TRTCMainActivity call screen is already in the stack.
        if (ActivityUtils.isActivityExistsInStack(CommonVideoDialogActivity.class))
            return;
        if (ActivityUtils.isActivityExistsInStack(TRTCMainActivity.class))
            return;

        Intent intent = new Intent(from, CommonVideoDialogActivity.class);
        intent.putExtra("KEY_PARAMS_1", JsonHelper.toJson(params));
        intent.putExtra("KEY_PARAMS_0", incoming);
        from.startActivity(intent);
    }

    public static void start(Activity from, final CustomNotificationParams.Param params, boolean incoming) {
        if (ActivityUtils.isActivityExistsInStack(CommonVideoDialogActivity.class))
            return;
        if (ActivityUtils.isActivityExistsInStack(TRTCMainActivity.class))
            return;
        // Incoming invites also post a system notification. Tapping it opens RouterAVActivity,
        // which routes back to a prompt through the home screen or the splash.
        if (incoming) {
            SessionResult.UserBean peerUser = JsonHelper.fromJsonClass(params.getCv_sender_info().toString(), SessionResult.UserBean.class);
            String name = peerUser != null ? peerUser.getName() : "";
            Intent fullScreenRouteIntent = new Intent(from, RouterAVActivity.class);
            NotificationWrapper wrapper = new NotificationWrapper(from, R.mipmap.logo, "视频邀请", name + "邀请您进行视频通话…");
            if (wrapper.getBuilder() != null) {
                // The notification is removed once the user taps it.
                wrapper.getBuilder().setAutoCancel(true);
            }
            wrapper.notifyWithIntent(fullScreenRouteIntent);
        }

        Intent intent = new Intent(from, CommonVideoDialogActivity.class);
        intent.putExtra("KEY_PARAMS_1", JsonHelper.toJson(params));
        intent.putExtra("KEY_PARAMS_0", incoming);
        from.startActivity(intent);
    }

    public static void start(Activity from, VideoCallRequest videoRequest, boolean incoming) {
        if (ActivityUtils.isActivityExistsInStack(CommonVideoDialogActivity.class))
            return;
        if (ActivityUtils.isActivityExistsInStack(TRTCMainActivity.class))
            return;

        Intent intent = new Intent(from, CommonVideoDialogActivity.class);
        intent.putExtra("KEY_PARAMS_1", JsonHelper.toJson(videoRequest));
        intent.putExtra("KEY_PARAMS_0", incoming);
        from.startActivity(intent);
    }

    @Override
    public int getTransBarId() {
        return 0;
    }

    @Override
    public int getViewByXml() {
        return R.layout.activity_common_video_dialog;
    }

    @Override
    protected void initClick() {
        super.initClick();

        // Accept order: XK socket accept if a request exists, IM status 1001 to the sender, then
        // join with rtcInitParam. Every prompt instance is closed two seconds later through
        // finishSelf.
        findViewById(R.id.v_answer_1).setOnClickListener(v -> {

            //接受视频通话
            if (videoRequest != null) {
                XKVideoServLib.getInstance().acceptVideo(videoRequest.getTargetDeviceToken(), videoRequest.getDeviceToken(), "接受视频");
            } else {
                ToastUtils2.showShort("视频请求参数为空");
            }

            final CustomNotificationParams params = new CustomNotificationParams(1000);
            params.getCus_extra().setCv_status(1001);
            IMTools.sendCustomNotification(peerUser.getUsername(), SessionTypeEnum.P2P, JsonHelper.toJson(params));
            TencentVideoLauncher.getInstance(this).joinMeeting(rtcInitParam, isIncoming);

            new Handler().postDelayed(CommonVideoDialogActivity::finishSelf, 2000);
        });

        findViewById(R.id.v_answer_0).setOnClickListener(v -> {
            // The same button refuses incoming calls and cancels outgoing ones; initView sets its
            // label to match.
            if (isIncoming) {

                if (videoRequest != null) {
                    XKVideoServLib.getInstance().refuseVideo(videoRequest.getTargetDeviceToken(), videoRequest.getDeviceToken(), "拒绝视频");
                } else {
                    ToastUtils2.showShort("视频请求参数为空");
                }

                final CustomNotificationParams params = new CustomNotificationParams(1000);
                params.getCus_extra().setCv_status(1002);
                IMTools.sendCustomNotification(peerUser.getUsername(), SessionTypeEnum.P2P, JsonHelper.toJson(params));
            } else {
                sendCancelNotification();
            }
            finishSelf();
        });
    }

    @Override
    public void initData() {
        // Cleared while the prompt is up and set back to true in onDestroy.
        CommonVideoManager.dialogReady = false;
        // Listens for the peer's reply, which onActionEvent turns into a join, a toast or a close.
        addSubscription(RxBus.getDefault().toObservable(ActionEvent.class).subscribe(this::onActionEvent));
        PermissionRequest2.with(REQUIRED_PERMISSIONS).setGrantListener(new PermissionRequest2.PermissionListener() {
            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied() {
            }
        }).request();
    }

    @Override
    public void initView() {
        messageView = (TextView) findViewById(R.id.tv_msg);
        acceptButton = (TextView) findViewById(R.id.v_answer_1);
        refuseButton = (TextView) findViewById(R.id.v_answer_0);
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        // Must run before the branch below, because isIncoming and notificationParam are filled
        // here.
        parseIntent();

        if (isIncoming) {
            AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.RING);
            showCallerInfo();
            refuseButton.setText("拒绝");
        } else {
            acceptButton.setVisibility(View.GONE);
            refuseButton.setText("取消");
            fetchCallerInfo();
        }

        // Started for both directions, so incoming invites also time out after the same number of
        // ticks.
        startTimeoutTimer();
    }

    /**
     * Back press is swallowed, so the prompt closes only through a button, a peer event or the
     * timeout.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Restores the ready flag and stops the ringtone started for incoming calls; the timer is
        // cancelled so no tick runs after the activity is gone.
        CommonVideoManager.setUserBean(null);
        CommonVideoManager.dialogReady = true;
        AVChatSoundPlayer.instance().stop();

        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void parseIntent() {
        String callParamsJson = getIntent().getStringExtra("KEY_PARAMS_1");

        // Defaults to false, so a missing extra shows the outgoing layout.
        isIncoming = getIntent().getBooleanExtra("KEY_PARAMS_0", false);
        // The one string is read three ways because it may come from any of the three start
        // overloads; each later caller reads only the shape it needs.
        callParams = JsonHelper.fromJsonClass(callParamsJson, JsonObject.class);
        notificationParam = JsonHelper.fromJsonClass(callParamsJson, CustomNotificationParams.Param.class);
        videoRequest = JsonHelper.fromJsonClass(callParamsJson, VideoCallRequest.class);
    }

    private void fetchCallerInfo() {
        ArrayList<String> list = new ArrayList<>();
        // The outgoing prompt shows the profile for DemoCache.getPatientUserName(), the same user
        // the cancel notification is sent to.
        list.add(DemoCache.getPatientUserName());
        UserProfileSync.syncSelfInfo(list, ccUserInfos -> onUserInfoLoaded(ccUserInfos));
    }

    private void onUserInfoLoaded(List ccUserInfos) {
        // A null or empty result leaves the layout's default text and image in place.
        if (ccUserInfos == null || ccUserInfos.size() <= 0)
            return;

        Object avatarSource = R.mipmap.ic_male;
        String name = "";
        CCUserInfo userInfo = (CCUserInfo) ccUserInfos.get(0);
        if (userInfo != null) {
            // An empty avatar falls back to the R.mipmap.ic_male resource id, so the loader
            // receives either an Integer or a String URL.
            avatarSource = TextUtils.isEmpty(userInfo.getAvatar()) ? Integer.valueOf(R.mipmap.ic_male) : userInfo.getAvatar();
            name = userInfo.getName();
        }

        String format = String.format("%s\n正在等待对方接受邀请…", name);
        messageView.setText(format);
        ImageLoader2.getInstance().loadCircleImageWithFallback(this, avatarView, avatarSource, avatarSource);
    }

    private void showCallerInfo() {
        String name = "";
        String avatar = "";
        // Requires notificationParam and its sender info to be present, which holds when the
        // prompt came from the notification overload.
        String senderInfoJson = notificationParam.getCv_sender_info().toString();

        // Stored globally; the value "audio" switches the label from video to voice.
        CommonVideoManager.avType = notificationParam.getCv_call_type();
        rtcInitParam = notificationParam.getRtcInitParam();
        peerUser = JsonHelper.fromJsonClass(senderInfoJson, SessionResult.UserBean.class);

        if (peerUser != null) {
            name = peerUser.getName();
            avatar = peerUser.getAvatar();
        }

        String type = "视频";
        if (TextUtils.equals(CommonVideoManager.avType, "audio"))
            type = "语音";
        messageView.setText(String.format("%s\n正在邀请你%s通话", TextUtils.isEmpty(name) ? "" : name, type));
        Object portraitSource = R.mipmap.ic_male;
        if (!TextUtils.isEmpty(avatar))
            portraitSource = avatar;
        ImageLoader2.getInstance().loadCircleImage(this, avatarView, portraitSource, R.mipmap.ic_male);
    }

    private void startTimeoutTimer() {
        // A one-element array lets the anonymous TimerTask change a counter captured from this
        // method.
        final int[] counter = {0};
        timeoutTimer = new Timer();
        // Delay 0 and period 1000 mean tick 1 runs at once, so tick 20 falls near 19 s and tick 60
        // near 59 s.
        timeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                counter[0]++;
                int time = counter[0];

                // The branches exclude each other, and time is always positive here, so resends
                // happen on ticks 3, 6 … 57 (19 times). Ticks 20 and 60 send nothing.
                if (time == 20) { //20s
                    // Timer tasks run on the Timer's own thread, so UI work is posted back to the
                    // main thread.
                    runOnUiThread(() -> {
                        ToastUtil.toastShortMessage("对方手机可能不在身边，建议稍后再次尝试");
                    });
                } else if (time == 60) { //60s
                    // On tick 60 it sends the cancel notification and closes every prompt
                    // instance; onDestroy then cancels the timer.
                    runOnUiThread(() -> {
                        cancelCallFor(CommonVideoDialogActivity.this);
                        finishSelf();
                    });
                } else if (time > 0) { //>0s
                    if (time % 3 == 0) { //每三秒发一次

                        // Invites are resent only for group calls that still have at least one
                        // invitee in CommonVideoManager.
                        if (CommonVideoManager.groupCall) {
                            List<String> usernames = CommonVideoManager.getUsernames();
                            // 判断是否有被邀请者
                            if (com.blankj.utilcode.util.CollectionUtils.isNotEmpty(usernames)) {
                                CommonVideoManager.sendCustomVideoNotification(CommonVideoDialogActivity.this, usernames, "");
                            }
                        }
                    }
                }
            }
        }, 0, 1000);
    }

    /**
     * Static, so the Handler in the accept button can use it as a method reference; it finishes by
     * class, not only this instance.
     */
    private static void finishSelf() {
        ActivityUtils.finishActivity(CommonVideoDialogActivity.class);
    }

    private static void cancelCallFor(CommonVideoDialogActivity commonVideoDialogActivity) {
        commonVideoDialogActivity.sendCancelNotification();
    }

    /**
     * Sends status 1003 to the patient user. For group calls it also posts a canceled call record
     * to CommonVideoManager.teamId with type 0 and duration 0.
     */
    private void sendCancelNotification() {
        final CustomNotificationParams params = new CustomNotificationParams(1000);
        params.getCus_extra().setCv_status(1003);
        IMTools.sendCustomNotification(DemoCache.getPatientUserName(), SessionTypeEnum.P2P, JsonHelper.toJson(params));
        if (CommonVideoManager.groupCall) {
            CusAvChatInfo avChatInfo = new CusAvChatInfo();
            avChatInfo.setAvchatType(0);
            avChatInfo.setDuration(0);
            avChatInfo.setState(AVChatRecordState.Canceled);
            IMTools.sendCusAVMessage(CommonVideoManager.teamId, SessionTypeEnum.Team, avChatInfo);
        }
    }

    /**
     * Only these four ids close the prompt; any other id is ignored. CV_unsupported closes without
     * a toast.
     */
    private void onActionEvent(ActionEvent actionEvent) {
        if (TextUtils.equals(actionEvent.id, "CV_accept") ||
                TextUtils.equals(actionEvent.id, "CV_refuse") ||
                TextUtils.equals(actionEvent.id, "CV_unsupported") ||
                TextUtils.equals(actionEvent.id, "CV_cancel")) {
            if (TextUtils.equals(actionEvent.id, "CV_accept")) {
                // Only the outgoing side joins here, with callParams; an incoming prompt joins
                // through its accept button.
                if (!isIncoming)
                    TencentVideoLauncher.getInstance(this).joinMeeting(callParams, isIncoming);
            } else if (TextUtils.equals(actionEvent.id, "CV_cancel")) {
                ToastUtil.toastShortMessage("对方已取消视频通话请求");
            } else if (TextUtils.equals(actionEvent.id, "CV_refuse")) {
                ToastUtil.toastShortMessage("对方已拒绝视频通话请求");
            }
            ActivityUtils.finishActivity(CommonVideoDialogActivity.class);
        }
    }
}
