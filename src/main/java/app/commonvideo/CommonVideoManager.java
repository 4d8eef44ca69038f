/*
 * Keeps the state of one video call in static fields and starts calls along one of two paths
 * chosen in startCall. On the XKVideoServLib path, used only when XK_VIDEO_ENABLED is on, callType
 * is TYPE_XK and loggedIn is true, it fetches the peer's device tokens, checks each token's online
 * status and requests a video from each device reported online; an accept invites the users and
 * posts CV_accept on RxBus. On the other path it posts the usernames to fetchCommonVideoV2, stores
 * the returned params, and sendCustomVideoNotification opens the caller dialog and sends a custom
 * notification to the patient account. During a call, startStatusReporting reports the video
 * status every 10 seconds until stopStatusReporting or clear runs.
 */
package app.commonvideo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.CollectionUtils;
import com.alleno.ccvideolibrary.network.model.CommonVideoParamsV2;
import com.alleno.ccvideolibrary.network.model.HcDeviceToken;
import com.alleno.ccvideolibrary.network.model.RequestBindCVInfo;
import com.alleno.ccvideolibrary.network.model.RequestCommonVideo;
import com.alleno.ccvideolibrary.network.model.VideoStatusParams;
import com.alleno.prototype.AppBooleans;
import com.alleno.prototype.module.common_video.activity.CommonVideoDialogActivity;
import com.alleno.prototype.module.common_video.helper.CommonVideoCallType;
import com.alleno.prototype.module.message.model.ActionEvent;
import com.alleno.prototype.module.personal.model.SenderInfoUser;
import com.alleno.prototype.module.personal.model.User;
import com.alleno.prototype.module.session.model.CusAvChatInfo;
import com.alleno.prototype.module.session.model.CustomNotificationParams;
import com.alleno.prototype.module.session.tools.IMTools;
import com.alleno.prototype.network.callback.MyResponseCallback;
import com.alleno.txutils.network.callback.ResponseCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.IMGroupExtraBean;
import com.alleno.txutils.network.model.SessionResult;
import com.alleno.txutils.util.HashUtils;
import com.alleno.txutils.util.JsonHelper;
import com.alleno.txutils.util.ShareDataUtils;
import com.alleno.txutils.util.ToastUtils2;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.business.session.tools.DemoCache;
import com.netease.nim.uikit.utils.MessageDataEx;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.xikang.xksocket.XKVideoServLib;
import com.xikang.xksocket.bean.DeviceBean;

import app.bus.RxBus;
import retrofit2.Call;
import app.session.UserSession;
import video.VideoApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.log.AppLog;

public class CommonVideoManager {

    /**
     * Chooses the path in startCall; clear puts it back to TYPE_APP.
     */
    public static CommonVideoCallType callType = CommonVideoCallType.TYPE_APP;
    /**
     * Updated only by group calls in startVideoCall, otherwise it keeps its last value; the refuse
     * and unsupported callbacks send their call records to this team.
     */
    public static String teamId;
    /**
     * Set on the non-SDK path of startCall to the caller's list, with the own account moved to
     * index 0.
     */
    public static List<String> usernames;
    /**
     * Data of the last successful fetchCommonVideoV2; sendCustomVideoNotification needs its param
     * list to hold at least two entries.
     */
    public static CommonVideoParamsV2 params;
    /**
     * Volatile, and also read and written under the class lock, so a timer run started after
     * stopStatusReporting sends nothing.
     */
    private static volatile boolean polling = false;

    /**
     * Owned by startStatusReporting and stopStatusReporting; statusCall holds only the latest
     * status request, so stop can cancel one that is still in flight.
     */
    private static Timer statusTimer;
    private static TimerTask statusTask;
    private static Call statusCall;
    /**
     * Copied into the notification as cv_call_type; startVideoCall overwrites it and clear
     * restores "video".
     */
    public static String avType = "video";

    private static SessionResult.UserBean userBean;

    /**
     * While false, showIncomingDialog opens nothing and does not even store the new param.
     */
    public static boolean dialogReady;

    /**
     * Last non-null incoming param, so showIncomingDialog called with null reopens the previous
     * call.
     */
    private static CustomNotificationParams.Param notifyParam;

    static boolean isPolling() {
        return polling;
    }

    static void setStatusCall(Call statusCall) {
        CommonVideoManager.statusCall = statusCall;
    }

    /**
     * When true, startCall adds the team's group id, order number and conversation id to the
     * request.
     */
    public static boolean groupCall = false;
    /**
     * 熙康统一视频是否登录成功
     */
    public static boolean loggedIn;


    /**
     * 熙康，通知用户上线
     */
    static void notifyOnline() {
        notifyUserOnline();
    }

    /**
     * 熙康，请求视频
     */
    static void startXkVideo(Context context, List<String> usernames, String teamId, String targetDeviceToken, String senderInfo) {
        requestXkVideo(context, usernames, teamId, targetDeviceToken, senderInfo);
    }

    /**
     * 熙康，查询设备是否在线
     */
    static void dialDevices(Activity activity, List<String> deviceTokens, List<String> usernames, String teamId) {
        checkDevicesOnline(activity, deviceTokens, usernames, teamId);
    }

    /**
     * Builds a room prefix and posts it with the room id; both callbacks are empty, so a failed
     * bind is not reported.
     */
    public static void bindCommonVideo(String tencentSerialNumber, String groupId, String aliasCode) {
        String videoCallId;
        String deviceToken = null;
        String conversationId = null;
        String orderNum = null;

        // An empty aliasCode falls back to the fixed code, e.g. serial "7" and group "g1" give
        // "21504_" plus the hash of "7_g1_main".
        videoCallId = (TextUtils.isEmpty(aliasCode) ? "21504" : aliasCode)
                + "_" + HashUtils.hash(tencentSerialNumber + "_" + groupId + "_main");
        AppLog.debug(videoCallId);

        // Any exception in the lookup chain leaves the three values null, and the bind request is
        // still sent.
        try {
            IMGroupExtraBean teamExtra = MessageDataEx.getIMGroupExtra(DemoCache.getSessionId());
            deviceToken = teamExtra.getData().getConversation().getDevice_token();
            conversationId = teamExtra.getData().getConversation().getId();
            orderNum = teamExtra.getData().getConversation().getOrder_no();
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBindCVInfo bindCVInfo = new RequestBindCVInfo();
        bindCVInfo.setGroup_id(DemoCache.getSessionId());
        // Device token and order number are added only when non-empty, while the conversation id
        // is set even when null.
        if (!TextUtils.isEmpty(deviceToken)) {
            bindCVInfo.setDevice_token(deviceToken);
        }
        bindCVInfo.setConversation_id(conversationId);
        if (!TextUtils.isEmpty(orderNum)) {
            bindCVInfo.setOrder_no(orderNum);
        }
        bindCVInfo.setPrefix(videoCallId);
        bindCVInfo.setRoom_id(tencentSerialNumber);
        VideoApi.bindCvInfo(bindCVInfo, new ResponseCallback<HttpResultNew>() {
            @Override
            public void onSuccess(HttpResultNew result) {
            }

            @Override
            public void onError(TxException e) {
            }
        });
    }

    /**
     * 开始视频通话
     *
     * @param activity       context
     * @param targetUsername target
     * @param isGroupCall    is group call
     */
    public static void startVideoCall(Activity activity, String targetUsername, String avType, boolean isGroupCall) {
        // Assigned before the checks below, so a call rejected for an empty argument still changes
        // groupCall and, for group calls, teamId.
        groupCall = isGroupCall;
        if (groupCall) {
            teamId = DemoCache.getSessionId();
        }

        if (TextUtils.isEmpty(targetUsername)) {
            ToastUtils2.showShort("targetUsername不能为空");
            return;
        }

        if (TextUtils.isEmpty(avType)) {
            ToastUtils2.showShort("avType不能为空");
            return;
        }

        // sendCustomVideoNotification later sends the notification to this account.
        DemoCache.setPatientUserName(targetUsername);
        // The order does not matter here, because startCall moves the own account to the front
        // anyway.
        ArrayList<String> startUsernames = new ArrayList<>();
        startUsernames.add(DemoCache.getAccount());
        startUsernames.add(targetUsername);
        CommonVideoManager.avType = avType;

        startCall(activity, startUsernames, "");
    }

    public static CommonVideoParamsV2 getParams() {
        return params;
    }

    public static List<String> getUsernames() {
        return usernames;
    }

    public static void setUserBean(SessionResult.UserBean user) {
        userBean = user;
    }

    /**
     * A null param reuses the stored one; the dialog opens only when the chosen param has an
     * rtcInitParam.
     */
    public static void showIncomingDialog(Activity context, CustomNotificationParams.Param param) {
        if (dialogReady) {
            if (param != null) {
                notifyParam = param;
            }
            if (notifyParam != null && notifyParam.getRtcInitParam() != null) {
                CommonVideoDialogActivity.start(context, notifyParam, true);
            }
        }
    }

    public static void startLoginPolling(final Activity context) {
        Timer loginPollTimer = new Timer();
        // The array is shared with every LoginCallback so failures count across ticks; starting at
        // Integer.MAX_VALUE, only a successful login stops the timer in practice.
        final int[] count = {Integer.MAX_VALUE};
        // First login attempt at once, then one every 10 seconds.
        loginPollTimer.schedule(new LoginPollTask(context, loginPollTimer, count), 0, 10 * 1000);
    }


    /**
     * Joins the NIM display names of the given accounts and attaches the own user's profile,
     * returning the result as JSON.
     */
    private static String buildSenderInfo(List<String> username) {
        String userInfoText = "";
        for (int i = 0; i < username.size(); i++) {
            String account = username.get(i);
            UserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(account);
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getName())) {
                // The separator depends on the index, not on whether a name was added before, so
                // ["a","b"] with only "b" named gives "、B".
                String format = i == 0 ? "%s" : "、%s";
                userInfoText += String.format(format, userInfo.getName());
            }
        }

        SenderInfoUser senderInfoUser = new SenderInfoUser();
        senderInfoUser.setCurrentTeamTitle(userInfoText);

        // The profile fields come from the signed-in user, not from the listed accounts.
        User mineUser = UserSession.getUserAs(User.class);
        senderInfoUser.setAvatar(mineUser.getAvatar());
        senderInfoUser.setUsername(mineUser.getUsername());
        senderInfoUser.setGender(mineUser.getGender());
        senderInfoUser.setNickname(mineUser.getNickname());
        senderInfoUser.setName(mineUser.getName());
        return JsonHelper.toJson(senderInfoUser);
    }

    /**
     * 通知对方用户上线
     */
    private static void notifyUserOnline() {
        // Resolves the session's conversation id, which stays null if the group extra lookup
        // throws.
        String conversationId = null;

        try {
            IMGroupExtraBean teamExtra = MessageDataEx.getIMGroupExtra(DemoCache.getSessionId());
            conversationId = teamExtra.getData().getConversation().getId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only success shows a toast; errors are dropped silently.
        VideoApi.cancelDeviceToken(conversationId, new ResponseCallback<HttpResultNew>() {
            @Override
            public void onSuccess(HttpResultNew result) {
                ToastUtils2.showShort("已成功通知健康通用户上线，请稍候");
            }

            @Override
            public void onError(TxException e) {
            }
        });
    }

    /**
     * 发起熙康视频。
     */
    private static void requestXkVideo(Context context, List<String> usernames, String teamId, String targetDeviceToken, String senderInfo) {
        AppLog.debug("熙康发起统一视频请求: " + targetDeviceToken);
        // The token is stored so the accept callback reads it back from shared data; a later
        // request overwrites it before an earlier call is accepted.
        ShareDataUtils.putValueWithContext(context, "targetDeviceToken", targetDeviceToken);
        // The listener receives exactly one of accept, refuse or unsupported for this request.
        XKVideoServLib.getInstance().requestVideo("your-vendor-id", teamId, targetDeviceToken, senderInfo, new XKVideoServLib.VideoCallResponseListener() {
            @Override
            public void accept(String message) {
                AppLog.debug("熙康统一视频请求accept：");

                String targetDeviceToken = ShareDataUtils.getValueWithContext(context, "targetDeviceToken", "");
                AppLog.debug("熙康发起统一视频请求3: " + targetDeviceToken);
                // Invites the users to the room for the stored token, then tells subscribers the
                // call was accepted.
                TencentVideoLauncher.getInstance(context).inviteUsers(usernames, teamId, targetDeviceToken);
                RxBus.getInstance().post(new ActionEvent("CV_accept"));
            }

            @Override
            public void refuse(String message) {
                AppLog.debug("熙康统一视频请求refuse");
                // The cast requires context to be an Activity, as checkDevicesOnline passes; the
                // toast must run on the UI thread because the callback may not.
                RxBus.getInstance().post(new ActionEvent("CV_refuse"));
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "对方拒绝", Toast.LENGTH_LONG).show();
                    }
                });
                //发送默认呼叫失败
                CusAvChatInfo cusAvChatInfo = new CusAvChatInfo();
                cusAvChatInfo.setAvchatType(0);
                cusAvChatInfo.setDuration(0);
                cusAvChatInfo.setState(AVChatRecordState.Rejected);
                IMTools.sendCusAVMessage(CommonVideoManager.teamId, SessionTypeEnum.Team, cusAvChatInfo);
            }

            @Override
            public void unsupported(String message) {
                AppLog.debug("熙康统一视频请求unsupported");
                RxBus.getInstance().post(new ActionEvent("CV_unsupported"));
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "对方不支持此厂商", Toast.LENGTH_LONG).show();
                    }
                });
                //发送默认呼叫失败
                CusAvChatInfo cusAvChatInfo = new CusAvChatInfo();
                cusAvChatInfo.setAvchatType(0);
                cusAvChatInfo.setDuration(0);
                cusAvChatInfo.setState(AVChatRecordState.Missed);
                IMTools.sendCusAVMessage(CommonVideoManager.teamId, SessionTypeEnum.Team, cusAvChatInfo);
            }
        });
    }

    /**
     * Opens the outgoing-call dialog and notifies the patient account, using the params fetched by
     * startCall.
     */
    public static void sendCustomVideoNotification(Activity context, List<String> usernames, String teamTitle) {
        //将自己的帐号放在列表第一位
        String mineAccount = DemoCache.getAccount();
        // Changes the caller's list in place: remove drops the first occurrence only, so [b, me,
        // c] becomes [me, b, c], and a list without the own account gets it added.
        usernames.remove(mineAccount);
        usernames.add(0, mineAccount);

        RequestCommonVideo requestCommonVideo = new RequestCommonVideo();
        requestCommonVideo.setUsernames(usernames);

        if (DemoCache.getSessionTypeEnum() == SessionTypeEnum.Team) {
            try {
                requestCommonVideo.setGroup_id(DemoCache.getSessionId());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // With null params or fewer than two entries nothing is shown or sent; entry 0 feeds the
        // dialog and entry 1 becomes the rtcInitParam of the notification.
        CommonVideoParamsV2 paramsV2 = getParams();
        if (paramsV2 != null) {
            List<String> params = paramsV2.getParam();
            if (params != null && params.size() > 1) {
                CommonVideoDialogActivity.start(context, false, JsonHelper.fromJsonClass(params.get(0), JsonObject.class));

                JsonObject rtcInitParam = JsonHelper.fromJsonClass(params.get(1), JsonObject.class);
                CustomNotificationParams customNotificationParams = new CustomNotificationParams(1000);

                CustomNotificationParams.Param cus_extra = customNotificationParams.getCus_extra();
                cus_extra.setRtcInitParam(rtcInitParam);

                // Fixed codes sent in the notification; the sender info is built from the
                // reordered list, so the own name comes first.
                cus_extra.setCv_status(1004);
                cus_extra.setCv_sender_info(JsonHelper.fromJsonClass(buildSenderInfo(usernames), JsonObject.class));
                cus_extra.setCv_call_type(avType);

                // Sent person-to-person to the account stored by startVideoCall, whatever the
                // session type.
                IMTools.sendCustomNotification(DemoCache.getPatientUserName(), SessionTypeEnum.P2P, JsonHelper.toJson(customNotificationParams));
            }
        }
    }

    /**
     * 开始视频通话
     *
     * @param context   context
     * @param usernames usernames
     * @param teamTitle teamTitle
     */
    public static void startCall(Activity context, ArrayList<String> usernames, String teamTitle) {
        //判断需要打开的是哪家。
        if (AppBooleans.XK_VIDEO_ENABLED && callType == CommonVideoCallType.TYPE_XK) {
            // Without a login this path does nothing: no request, no toast and no fallback to the
            // other path.
            if (loggedIn) {
                String conversationId = null;
                try {
                    IMGroupExtraBean teamExtra = MessageDataEx.getIMGroupExtra(DemoCache.getSessionId());
                    conversationId = teamExtra.getData().getConversation().getId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                VideoApi.fetchDeviceTokens(conversationId,
                        new MyResponseCallback<HttpResultNew<List<HcDeviceToken>>>() {
                            @Override
                            public void onSuccess(HttpResultNew<List<HcDeviceToken>> result) {
                                // A null or empty token list ends the call attempt with a toast.
                                if (result.getData() == null || CollectionUtils.isEmpty(result.getData())) {
                                    ToastUtils2.showShort("对方没有设备信息");
                                } else {
                                    // Only tokens whose source is WXMINI, APP or H5 are kept;
                                    // other sources are dropped.
                                    List<String> deviceTokens = new ArrayList<>();
                                    for (int i = 0; i < result.getData().size(); i++) {
                                        if (result.getData().get(i).getSource().equals("WXMINI")) {
                                            deviceTokens.add(result.getData().get(i).getToken());
                                        }
                                        if (result.getData().get(i).getSource().equals("APP")) {
                                            deviceTokens.add(result.getData().get(i).getToken());
                                        }
                                        if (result.getData().get(i).getSource().equals("H5")) {
                                            deviceTokens.add(result.getData().get(i).getToken());
                                        }
                                    }
                                    // Notifies the peer first, then checks and dials; the fixed
                                    // string passed here becomes the teamId of requestXkVideo.
                                    notifyOnline();
                                    dialDevices(context, deviceTokens, usernames, "tencent");
                                }
                            }

                            @Override
                            public void onError(TxException e) {
                                ToastUtils2.showShort(e.toString());
                            }
                        });
            }
        } else {
            // Own account goes to index 0, and the same list object is stored in the static
            // usernames.
            String mineAccount = DemoCache.getAccount();
            usernames.remove(mineAccount);
            usernames.add(0, mineAccount);
            CommonVideoManager.usernames = usernames;

            RequestCommonVideo requestCommonVideo = new RequestCommonVideo();
            requestCommonVideo.setUsernames(getUsernames());

            // Group fields are added only for group calls in a team session; an order number is
            // added only when non-empty.
            if (groupCall) {
                String teamId = DemoCache.getSessionId();

                if (DemoCache.getSessionTypeEnum() == SessionTypeEnum.Team) {
                    requestCommonVideo.setGroup_id(teamId);

                    IMGroupExtraBean.DataBean.ConversationBean conversation = MessageDataEx.getConversation(teamId);
                    if (conversation != null) {
                        if (!TextUtils.isEmpty(conversation.getOrder_no())) {
                            requestCommonVideo.setOrder_no(conversation.getOrder_no());
                        }
                        requestCommonVideo.setConversation_id(conversation.getId());
                    }
                }
            }

            VideoApi.fetchCommonVideoV2(requestCommonVideo, new ResponseCallback<HttpResultNew<CommonVideoParamsV2>>(context) {
                @Override
                public void onSuccess(HttpResultNew<CommonVideoParamsV2> result) {
                    // Only code 0 counts as success; other codes go to onError and show the server
                    // message as a toast.
                    if (result.getCode() == 0) {
                        params = result.getData();

                        sendCustomVideoNotification(context, getUsernames(), teamTitle);
                    } else {
                        onError(new TxException(result.getMessage()));
                    }
                }

                @Override
                public void onError(TxException e) {
                    ToastUtils2.showShort(e.getDetailMessage());
                }
            });
        }
    }

    /**
     * Synchronized with the timer body and stopStatusReporting, so a run cannot start its request
     * while start or stop is in progress.
     */
    public static synchronized void startStatusReporting() {
        // A second start first cancels the previous timer, task and request.
        stopStatusReporting();
        polling = true;
        // 定时上报视频状态
        String conversationId = MessageDataEx.getConversationId(DemoCache.getSessionId());
        statusTimer = new Timer();
        statusTask = new TimerTask() {
            @Override
            public void run() {
                synchronized (CommonVideoManager.class) {
                    if (CommonVideoManager.isPolling()) {
                        VideoStatusParams videoStatusParams = new VideoStatusParams();
                        videoStatusParams.setConversation_id(conversationId);
                        // The status value is fixed at 1 for every report; results of the request
                        // are ignored.
                        videoStatusParams.setVideo_status(1);
                        Call call = VideoApi.updateVideoStatus(videoStatusParams, new ResponseCallback<HttpResultNew>() {
                            @Override
                            public void onSuccess(HttpResultNew result) {

                            }

                            @Override
                            public void onError(TxException e) {

                            }
                        });
                        // Replaces the previous request, so stop cancels only the most recent one.
                        CommonVideoManager.setStatusCall(call);
                    }
                }
            }
        };
        // First report at once, then every 10 seconds.
        statusTimer.schedule(statusTask, 0, 10 * 1000);
    }


    /**
     * Forgets the current call and the video login, for example on logout: stops the status
     * reports and resets the shared call state.
     */
    public static void clear() {
        // Stops the reports first so no timer run uses the fields being reset.
        stopStatusReporting();
        callType = CommonVideoCallType.TYPE_APP;
        teamId = null;
        usernames = null;
        params = null;
        avType = "video";
        userBean = null;
        dialogReady = false;
        notifyParam = null;
        groupCall = false;
        loggedIn = false;
    }

    public static synchronized void stopStatusReporting() {
        // The flag is cleared under the lock, so a run in progress has already stored its request
        // for cancelling here. Cancelling the timer stops future runs.
        polling = false;

        // Each object may be null when stop runs before any start, for example from clear; the
        // fields are not reset, so a second stop cancels them again, which has no further effect.
        if (null != statusTimer) {
            statusTimer.cancel();
        }

        if (null != statusTask) {
            statusTask.cancel();
        }

        if (null != statusCall) {
            statusCall.cancel();
        }
    }

    /**
     * 查询用户是否在线，在线则呼叫
     *
     * @param context   context
     * @param usernames usernames
     * @param teamTitle teamTitle
     */
    private static void checkDevicesOnline(Activity context, List<String> deviceTokens, List<String> usernames, String teamTitle) {
        // Built once and shared by every device check below.
        String senderInfo = buildSenderInfo(usernames);
        // One status query per token, each with a one-device list, so the answers arrive
        // separately and each online device can trigger its own requestVideo.
        for (int i = 0; i < deviceTokens.size(); i++) {
            DeviceBean dev = new DeviceBean();
            dev.setDeviceToken(deviceTokens.get(i));
            List<DeviceBean> deviceBeans = new ArrayList<>();
            deviceBeans.add(dev);
            XKVideoServLib.getInstance().getOnlineStatusList("your-vendor-id", deviceBeans, new XKVideoServLib.OnlineStatusListener() {
                @Override
                public void onReturn(List<DeviceBean> deviceBeans) {
                    AppLog.debug("在线用户列表: " + JsonHelper.toJson(deviceBeans));
                    // A null or empty answer is dropped without a toast; otherwise the dial moves
                    // to the UI thread.
                    if (deviceBeans != null && deviceBeans.size() > 0) {
                        DeviceBean deviceBean = deviceBeans.get(0);
                        context.runOnUiThread(() -> dialIfOnline(deviceBeans, deviceBean, deviceTokens, context, usernames, teamTitle, senderInfo));
                    }
                }
            });
        }
    }

    private static void dialIfOnline(List<DeviceBean> deviceBeans, DeviceBean deviceBean, List<String> deviceTokens, Activity context, List<String> usernames, String teamTitle, String senderInfo) {
        // Only status "0" leads to a call; any other status shows the offline toast.
        if (deviceBeans != null && deviceBeans.size() > 0 && TextUtils.equals("0", deviceBeans.get(0).getStatus())) {
            AppLog.debug("在线if: ");
            AppLog.debug("targetDeviceToken4: " + deviceBean.getDeviceToken() + "targetDeviceToken4: " + deviceTokens);
            // teamTitle is passed on as the teamId argument of startXkVideo.
            startXkVideo(context, usernames, teamTitle, deviceBean.getDeviceToken(), senderInfo);
        } else {
            AppLog.debug("在线else: ");
            ToastUtils2.showShort("对方不在线");
        }
    }

}
