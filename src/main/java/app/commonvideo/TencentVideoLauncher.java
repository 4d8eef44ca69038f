/*
 * Starts and joins group video calls. inviteUsers asks VideoApi for one room-parameter JSON per
 * participant, joins with the first entry itself and pushes each remaining entry to the other
 * participants through XKVideoServLib. joinMeeting adds app ids, display names and the team title
 * to a parameter object, binds the room in CommonVideoManager, opens TRTCMainActivity, starts
 * status reporting and closes CommonVideoDialogActivity. One lazily created instance holds the
 * Context used to start the call screen.
 */
package app.commonvideo;

import android.content.Context;
import android.text.TextUtils;

import com.alleno.ccvideolibrary.network.model.CommonVideoExtra;
import com.alleno.ccvideolibrary.network.model.CommonVideoParamsV2;
import com.alleno.ccvideolibrary.network.model.RequestCommonVideo;
import com.alleno.prototype.module.common_video.activity.CommonVideoDialogActivity;
import com.alleno.prototype.module.common_video.activity.TRTCMainActivity;
import com.alleno.prototype.module.personal.model.User;
import com.alleno.txutils.network.callback.ResponseCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.ActivityStack;
import com.alleno.txutils.util.JsonHelper;
import com.alleno.txutils.util.TextHelper;
import com.alleno.txutils.util.ToastUtils2;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.business.session.tools.DemoCache;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.xikang.xksocket.XKVideoServLib;
import com.xikang.xksocket.bean.VideoInfoBean;

import java.util.List;

import app.log.AppLog;
import app.session.UserSession;
import video.VideoApi;

/**
 * 腾讯视频聊天
 */

public class TencentVideoLauncher {

    /**
     * Creates the instance on the first call; later calls ignore the context argument, so
     * setContext is the way to point the shared instance at a different Context.
     */
    public static TencentVideoLauncher getInstance(Context context) {
        if (instance==null) {
            instance = new TencentVideoLauncher(context);
        }
        return instance;
    }

    private TencentVideoLauncher(Context context) {
        this.context = context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void reset() {

    }

    public void stop() {

    }

    /**
     * Used only by joinMeeting to start TRTCMainActivity; it holds the context passed on first
     * creation or the latest one given to setContext.
     */
    private Context context;

    private static TencentVideoLauncher instance;

    /**
     * 视频会话发起
     */

    public void inviteUsers(final List<String> account, final String groupId, final String groupTid) {
        sendVideoInvite(account, groupId, groupTid);
    }


    /**
     * Reorders the caller's list in place so the current account comes first, for example
     * ["b","me","c"] becomes ["me","b","c"]; if the account is absent, remove does nothing and it
     * is simply prepended. The list must therefore be mutable.
     */
    private void sendVideoInvite(List<String> accounts, String groupId, String groupTid) {
        String me = DemoCache.getAccount();
        accounts.remove(me);
        accounts.add(0,me);
        RequestCommonVideo req = new RequestCommonVideo();
        req.setUsernames(accounts);
        // A group id is attached only for team sessions; if setting it throws
        // NumberFormatException, the trace is printed and the request goes out without one.
        if (DemoCache.getSessionTypeEnum() == SessionTypeEnum.Team) {
            try {
                req.setGroup_id(DemoCache.getSessionId());
            }catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        VideoApi.fetchCommonVideoV2(req, new ResponseCallback<HttpResultNew<CommonVideoParamsV2>>() {
            @Override
            public void onError(TxException exception) {
                ToastUtils2.showShort(exception.getDetailMessage());
            }

            @Override
            public void onSuccess(HttpResultNew<CommonVideoParamsV2> result) {
                // Code 0 means success; any other code is passed to onError, which shows the
                // server message as a toast.
                if (result.getCode() == 0) {
                    List<String> param = result.getData().getParam();
                    // At least two entries are required: entry 0 holds this device's join
                    // parameters and entries 1..n are sent to the other participants. With three
                    // entries, entry 0 is joined and entries 1 and 2 are sent; with only one entry
                    // nothing happens at all.
                    if (param != null && param.size()>1) {
                        JsonObject json = JsonHelper.fromJsonClass(param.get(0),JsonObject.class);
                        joinMeeting(json,false);
                        for (int i = 1; i < param.size(); i++) {
                            JsonObject json1 = JsonHelper.fromJsonClass(param.get(i),JsonObject.class);
                            // Tags each outgoing entry with the sender's nickname and username
                            // under "cusExtra"; if building that fails, the trace is printed and
                            // the entry is still sent without it.
                            try {
                                CommonVideoExtra extra = new CommonVideoExtra();
                                User user= UserSession.getUserAs(User.class);
                                extra.setFromNickName(user.getName());
                                extra.setFromUserName(user.getUsername());
                                json1.addProperty("cusExtra", JsonHelper.toJson(extra));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            XKVideoServLib.getInstance().sendVideoInfo("examplevendor",groupTid,groupId,json1);
                        }
                    }
                } else {
                    onError(new TxException(result.getMessage()));
                }
            }
        });
    }

    /**
     * Joins a call from parameters received in a VideoInfoBean; null parameters end in the toast
     * branch of joinMeeting.
     */
    public void joinFromVideoInfo(VideoInfoBean body) {
        JsonObject json = body.getRtcInitParam();
        joinMeeting(json,false);
    }

    /**
     * Mutates the given JSON in place. CusAppId and CusBizId must be added before
     * startRoomFromJson reads them, and the JSON must already contain roomId and userId, otherwise
     * reading them fails. userName and selfName fall back to "--" when no info is found.
     */
    public void joinMeeting(JsonObject json,boolean isExtar) {
        if (json != null) {
            json.addProperty("CusAppId","YOUR_CUS_APP_ID");
            json.addProperty("CusBizId","YOUR_CUS_BIZ_ID");

            UserInfo info = NIMClient.getService(UserService.class).getUserInfo(DemoCache.getPatientUserName());
            if (info != null) {
                json.addProperty("userName",info.getName());
            } else {
                json.addProperty("userName","--");
            }
            User user = UserSession.getUserAs(User.class);
            if (user != null) {
                json.addProperty("selfName", TextHelper.valueOrDash(user.getName()));
            } else {
                json.addProperty("selfName","--");
            }
            // Only when isExtar is false is currentTeamTitle added; it uses an empty string when
            // the session has no title.
            if (!isExtar) {
                String title = UserInfoHelper.getTeamTitle(DemoCache.getSessionId());
                json.addProperty("currentTeamTitle",TextUtils.isEmpty(title)?"":title);
            }

            AppLog.log("joinMeetingByTencent: " + json.toString());
            startRoomFromJson(json);
            TRTCMainActivity.start(context, json);
            CommonVideoManager.startStatusReporting();
            ActivityStack.getInstance().finishBySimpleName(CommonVideoDialogActivity.class);
        } else {
            ToastUtils2.showShort("视频初始化参数为空");
        }
    }

    /**
     * Reads room tag, user id and business id from the enriched JSON and registers them with
     * CommonVideoManager before the call screen opens.
     */
    private void startRoomFromJson(JsonObject json) {
        String cusAppId = json.get("CusAppId").getAsString();
        String cusBizId = json.get("CusBizId").getAsString();
        String tag = json.get("roomId").getAsString();
        String userId = json.get("userId").getAsString();
        CommonVideoManager.bindCommonVideo(tag,userId,cusBizId);
    }


}
