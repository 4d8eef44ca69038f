/*
 * Carries requests from a uni mini-program into the app's main process and returns each answer to
 * the JavaScript callback that asked for it. Each Delegate's static call takes a fresh request
 * code, stores the callback under it in the shared pending list, and starts
 * UtilsTransActivity4MainProcess for result with the delegate, the raw JSON request and the code
 * as extras. Inside that host activity the delegate's onCreated does the work, then finishes
 * either with a JSON reply under "extra_respond" or with no data. The starter must forward its
 * activity result to handleActivityResult, which finds the callback by request code, invokes it
 * with the parsed reply after a delay and then drops it from the list.
 */
package com.alleno.prototype.module.hybrid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.velreria.MiniAppManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.blankj.utilcode.util.UtilsTransActivity4MainProcess;
import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.alleno.prototype.module.hybrid.activity.FileReaderActivity;
import com.alleno.prototype.module.hybrid.model.HybridResult;
import com.alleno.prototype.module.mdt.model.SendQuestionnaireMessageParams;
import com.alleno.prototype.module.main.activity.HomeActivity;
import com.alleno.prototype.module.mdt.model.BridgeConversation;
import com.alleno.prototype.module.mdt.model.CAStartSignParams;
import com.alleno.prototype.module.mdt.model.CallAVParams;
import com.alleno.prototype.module.mdt.model.ContactParams;
import com.alleno.prototype.module.mdt.model.PreviewFileParams;
import com.alleno.prototype.module.mdt.model.RouterParam;
import com.alleno.prototype.module.mdt.model.SavaPhotoParams;
import com.alleno.prototype.module.mdt.model.ShareParams;
import com.alleno.prototype.module.personal.model.User;
import com.alleno.prototype.module.session.P2PMessageActivity;
import com.alleno.prototype.module.session.SessionHelper;
import com.alleno.prototype.module.session.activity.TeamMessageActivity;
import com.alleno.prototype.module.session.tools.IMTools;
import com.alleno.prototype.module.session.tools.SendCusIMMessageCallback;
import com.alleno.txutils.util.ActivityStack;
import com.alleno.txutils.util.JsonHelper;
import com.alleno.txutils.util.ToastUtils2;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import app.image.ImageLoader2;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import app.viewmodel.ContactSelector;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.session.UserSession;

import app.commonvideo.CommonVideoManager;

import app.ca.bjca.BjcaSignHelper;

import app.log.AppLog;

import app.config.RouterUtils;

import token.TokenManager;

/**
 * uni小程序与原生主进程之间的交互：各 Delegate 在主进程中处理请求，
 * 结果按 requestCode 回传给对应的 UniJSCallback。
 */
public class UniNavHelper {
    /**
     * Shared by every delegate: call appends a (code, callback) pair, handleActivityResult looks
     * the pair up, and handleResult removes it after invoking it. It is a plain ArrayList with no
     * locking, and an entry is removed only in handleResult, so a pair whose host never returns a
     * result stays in the list.
     */
    private static List<Pair<Integer, UniJSCallback>> pendingCallbacks = new ArrayList<>();
    /**
     * Holds the last code handed out, so the first call to nextRequestCode returns 20001, not
     * 20000.
     */
    private static final AtomicInteger requestCodeCounter = new AtomicInteger(20000);

    /**
     * Package-level accessor the nested delegates use to register callbacks; it returns the live
     * list itself, so each addition is seen by findCallback and removeCallback.
     */
    static List getPendingCallbacks() {
        return pendingCallbacks;
    }

    /**
     * Ends the host without calling setResult, so by Android rules the starter gets
     * RESULT_CANCELED with null data; handleResult then parses a null string, and the callback is
     * still invoked with whatever that parse gives.
     */
    public static void finishActivity(UtilsTransActivity activity) {
        activity.finish();
    }

    /**
     * The reply is serialized with JsonHelper under "extra_respond", the same key handleResult
     * reads back. The request code is passed as the result code, so the starter sees resultCode
     * equal to requestCode; handleActivityResult matches on the request code alone.
     */
    public static void finishWithResult(UtilsTransActivity activity, int requestCode, JSONObject json) {
        Intent intent = new Intent();
        intent.putExtra("extra_respond", JsonHelper.toJson(json));
        activity.setResult(requestCode, intent);
        activity.finish();
    }

    /**
     * Linear scan that returns the callback of the first pair stored under the code; each stored
     * Integer is unboxed for the int comparison.
     */
    private static UniJSCallback findCallback(int requestCode) {
        for (Pair<Integer, UniJSCallback> item : pendingCallbacks) {
            if (requestCode == item.first) {
                return item.second;
            }
        }
        // Null tells handleActivityResult the result belongs to some request that is not a bridge
        // call.
        return null;
    }

    // 请求码在 20000~30000 之间循环使用
    public static int nextRequestCode() {
        // Worked example: starting from 20000 the calls return 20001, 20002 and so on. Once 30001
        // has been returned the counter exceeds 30000, so the next call resets it to 20000 and
        // returns 20001 again; the codes handed out thus run from 20001 to 30001.
        if (requestCodeCounter.get() > 30000) {
            requestCodeCounter.set(20000);
        }
        return requestCodeCounter.incrementAndGet();
    }

    /**
     * Turns the host's reply into a JSONObject, hands it to the mini-program callback, logs a copy
     * and finally drops the pending pair. With null data, or no "extra_respond" string, the parse
     * input is null.
     */
    private static void handleResult(Intent data, UniJSCallback uniCallback, int requestCode) {
        String str = null;
        if (data != null) {
            str = data.getStringExtra("extra_respond");
        }
        JSONObject result = JsonHelper.fromJsonClass(str, JSONObject.class);
        // The callback is invoked before the log copy is made and before removal, so it receives
        // the full reply, token included.
        uniCallback.invoke(result);
        // 日志中不输出token
        JSONObject logged = result == null ? null : (JSONObject) result.clone();
        if (logged != null) {
            logged.remove("access_token");
        }
        // The log records which process delivered the result, which distinguishes the mini-program
        // process from the main process where the delegates ran.
        LogUtils.dTag("uni", "当前进程:\n" + ProcessUtils.getCurrentProcessName() + "\ncallback:\n" + JsonHelper.toJson(logged));
        removeCallback(requestCode);                    //在回调函数中移除
    }

    /**
     * Meant to be called from the starting activity's onActivityResult. It returns true only when
     * a pending callback exists for the code, so the caller can tell bridge results from its own;
     * resultCode is not consulted.
     */
    public static boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        UniJSCallback uniCallback = findCallback(requestCode);
        if (uniCallback != null) {
            // Delivery is posted to the UI thread 500 ms later; until handleResult runs, the pair
            // remains in the pending list and is still found by findCallback.
            ThreadUtils.runOnUiThreadDelayed(() -> {
                handleResult(data, uniCallback, requestCode);
            }, 500);
            return true;
        }
        return false;
    }

    /**
     * Walks the list backwards so that removing an element does not shift the next one to be
     * checked; every pair with the code is removed, not only the first.
     */
    private static void removeCallback(int requestCode) {
        for (int i = pendingCallbacks.size() - 1; i >= 0; i--) {
            if (pendingCallbacks.get(i).first == requestCode) {
                pendingCallbacks.remove(i);
            }
        }
    }

    public static void startUniMPActivity(String appId, Intent launch) {
        DCUniMPSDK.getInstance().startActivityForUniMPTask(appId, launch);
    }

    /**
     * Opens the contact picker with options read from a ContactParams request and replies with the
     * chosen contacts under "data", or closes with no data when the picker yields null.
     */
    public static final class Delegate4selectContact extends UtilsTransActivity.TransActivityDelegate {
        /**
         * One shared instance is put into every launch intent as the delegate extra; it keeps no
         * per-request state, because the request and its code travel in the other extras.
         */
        private static UniNavHelper.Delegate4selectContact INSTANCE = new UniNavHelper.Delegate4selectContact();

        /**
         * The same launch steps recur in every delegate: take a code, register the callback under
         * it, then start the main-process host for result with that same code so its result can be
         * matched back. The msg string is forwarded unparsed.
         */
        public static void call(Activity starter, String msg, UniJSCallback uniCallback) {
            AppLog.log("当前进程-call：" + ProcessUtils.getCurrentProcessName());
            final int requestCode = UniNavHelper.nextRequestCode();
            // The pair is registered before the host starts, so it is already pending when the
            // result comes back.
            UniNavHelper.getPendingCallbacks().add(Pair.create(requestCode, uniCallback));
            Intent intent = new Intent(starter, UtilsTransActivity4MainProcess.class);
            intent.putExtra("extra_delegate", INSTANCE);
            intent.putExtra("extra_msg", msg);
            intent.putExtra("extra_code", requestCode);
            starter.startActivityForResult(intent, requestCode);
        }

        @Override
        public void onCreated(@NonNull UtilsTransActivity activity, @Nullable Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            AppLog.log("当前进程-action：" + ProcessUtils.getCurrentProcessName());
            Intent intent = activity.getIntent();
            // The default 0 applies only if the extra is missing; every call in this class sets
            // it.
            final int code = intent.getIntExtra("extra_code", 0);
            final String params = intent.getStringExtra("extra_msg");


            // Defaults used when the request is null or does not parse: no section, nothing
            // preselected or disabled, multi-select on, and a limit of -1.
            ArrayList<String> selectUserIds = new ArrayList<>();
            ArrayList<String> disableUserIds = new ArrayList<>();
            String section_id = "";
            boolean isSingle = false;
            int maxSelectNum = -1;
            if (params != null) {
                ContactParams contactParams = JsonHelper.fromJsonClass(params, ContactParams.class);
                if (contactParams != null) {
                    if (contactParams.getSelectedUserIds() != null) {
                        selectUserIds.addAll(contactParams.getSelectedUserIds());
                    }
                    if (contactParams.getEnableUserIds() != null) {
                        // The ids returned by getEnableUserIds are passed as the picker's disabled
                        // list.
                        disableUserIds.addAll(contactParams.getEnableUserIds());
                    }
                    // An empty section id keeps the default empty string instead of copying it.
                    if (!TextUtils.isEmpty(contactParams.getSection_id())) {
                        section_id = contactParams.getSection_id();
                    }
                    // Example: limit 1 makes isSingle true, so the picker gets multi-select false
                    // and maximum 1; limit 5 gives multi-select true with maximum 5.
                    maxSelectNum = contactParams.getLimit();
                    isSingle = maxSelectNum == 1;
                }
            }
            ContactSelector.selectContacts(section_id,
                    selectUserIds,
                    !isSingle,
                    maxSelectNum,
                    disableUserIds,
                    selectedContacts -> {
                        // A null selection closes the host with no reply, so the callback still
                        // fires, through the cancelled result.
                        if (selectedContacts != null) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("data", selectedContacts);
                            finishWithResult(activity, code, jsonObject);
                        } else {
                            UniNavHelper.finishActivity(activity);
                        }
                    });
        }
    }

    /**
     * Opens a one-to-one or team chat named by a BridgeConversation request; it never sends reply
     * data.
     */
    public static final class Delegate4startConversation extends UtilsTransActivity.TransActivityDelegate {
        private static UniNavHelper.Delegate4startConversation INSTANCE = new UniNavHelper.Delegate4startConversation();

        public static void call(Activity starter, String msg, UniJSCallback uniCallback) {
            final int requestCode = UniNavHelper.nextRequestCode();
            AppLog.log("当前进程-call：" + ProcessUtils.getCurrentProcessName());
            UniNavHelper.getPendingCallbacks().add(Pair.create(requestCode, uniCallback));
            Intent intent = new Intent(starter, UtilsTransActivity4MainProcess.class);
            intent.putExtra("extra_delegate", INSTANCE);
            intent.putExtra("extra_msg", msg);
            intent.putExtra("extra_code", requestCode);
            starter.startActivityForResult(intent, requestCode);
        }

        @Override
        public void onCreated(@NonNull UtilsTransActivity activity, @Nullable Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            AppLog.log("当前进程-action：" + ProcessUtils.getCurrentProcessName());
            Intent intent = activity.getIntent();
            final int code = intent.getIntExtra("extra_code", 0);
            final String params = intent.getStringExtra("extra_msg");
            BridgeConversation conversation = JsonHelper.fromJsonClass(params, BridgeConversation.class);
            if (conversation != null) {
                // Any open team or one-to-one chat screen is finished first, so the new session
                // does not stack on top of an existing chat.
                ActivityStack.getInstance().finishBySimpleName(TeamMessageActivity.class);
                ActivityStack.getInstance().finishBySimpleName(P2PMessageActivity.class);
                // Type 0 selects a one-to-one session; every other value opens a team session.
                if (conversation.getType() == 0) {
                    SessionHelper.startP2PSession(activity, conversation.getId());
                } else {
                    SessionHelper.startTeamSession(activity, conversation.getId());
                }
            }
            // Reached whether or not the request parsed, so the callback is always answered with
            // the no-data result.
            UniNavHelper.finishActivity(activity);
        }
    }

    /**
     * 刷新token
     */
    public static final class Delegate4refreshToken extends UtilsTransActivity.TransActivityDelegate {
        /**
         * Asks TokenManager for a fresh token and passes only the new access_token back.
         */
        private static UniNavHelper.Delegate4refreshToken INSTANCE = new UniNavHelper.Delegate4refreshToken();

        public static void call(Activity starter, String msg, UniJSCallback uniCallback) {
            AppLog.log("当前进程-call：" + ProcessUtils.getCurrentProcessName());
            final int requestCode = UniNavHelper.nextRequestCode();
            UniNavHelper.getPendingCallbacks().add(Pair.create(requestCode, uniCallback));
            Intent intent = new Intent(starter, UtilsTransActivity4MainProcess.class);
            intent.putExtra("extra_delegate", INSTANCE);
            intent.putExtra("extra_msg", msg);
            intent.putExtra("extra_code", requestCode);
            starter.startActivityForResult(intent, requestCode);
        }

        @Override
        public void onCreated(@NonNull UtilsTransActivity activity, @Nullable Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            AppLog.log("当前进程-action：" + ProcessUtils.getCurrentProcessName());
            Intent intent = activity.getIntent();
            final int code = intent.getIntExtra("extra_code", 0);
            final String params = intent.getStringExtra("extra_msg");
            // A null refresh result closes the host with no data. The lambda returns null because
            // its callback type requires a return value.
            TokenManager.INSTANCE.refreshToken((result) -> {
                if (result != null) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("access_token", result.getAccess_token());
                    finishWithResult(activity, code, jsonObject);
                } else {
                    UniNavHelper.finishActivity(activity);
                }
                return null;
            });

        }
    }


    /**
     * 预览文件
     */
    public static final class Delegate4PreviewFile extends UtilsTransActivity.TransActivityDelegate {
        private static UniNavHelper.Delegate4PreviewFile INSTANCE = new UniNavHelper.Delegate4PreviewFile();

        public static void call(Activity starter, String msg, UniJSCallback uniCallback) {
            AppLog.log("当前进程-call：" + ProcessUtils.getCurrentProcessName());
            final int requestCode = UniNavHelper.nextRequestCode();
            UniNavHelper.getPendingCallbacks().add(Pair.create(requestCode, uniCallback));
            Intent intent = new Intent(starter, UtilsTransActivity4MainProcess.class);
            intent.putExtra("extra_delegate", INSTANCE);
            intent.putExtra("extra_msg", msg);
            intent.putExtra("extra_code", requestCode);
            starter.startActivityForResult(intent, requestCode);
        }

        @Override
        public void onCreated(@NonNull UtilsTransActivity activity, @Nullable Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            AppLog.log("当前进程-action：" + ProcessUtils.getCurrentProcessName());
            Intent intent = activity.getIntent();
            final int code = intent.getIntExtra("extra_code", 0);
            final String params = intent.getStringExtra("extra_msg");
            // A URL takes priority; base64 content is used only when the URL is empty, and when
            // neither is set no viewer opens.
            PreviewFileParams fileParams = JsonHelper.fromJsonClass(params, PreviewFileParams.class);
            if (fileParams != null) {
                if (!TextUtils.isEmpty(fileParams.getUrl())) {
                    FileReaderActivity.start(fileParams.getUrl(), fileParams.getName());
                } else if (!TextUtils.isEmpty(fileParams.getBase64())) {
                    FileReaderActivity.startBase64(fileParams.getBase64(), fileParams.getName());
                }
            }
            // The OK reply is sent in every case, even when no viewer opened, and it does not wait
            // for the viewer to close.
            finishWithResult(activity, code, new HybridResult<>("0", "OK", null).toJSONObject());
        }
    }

    /**
     * Signs the items listed in the request through BjcaSignHelper and replies with the binded
     * value under "data".
     */
    public static final class Delegate4startCASign extends UtilsTransActivity.TransActivityDelegate {
        private static UniNavHelper.Delegate4startCASign INSTANCE = new UniNavHelper.Delegate4startCASign();

        public static void call(Activity starter, String msg, UniJSCallback uniCallback) {
            AppLog.log("当前进程-call：" + ProcessUtils.getCurrentProcessName());
            final int requestCode = UniNavHelper.nextRequestCode();
            UniNavHelper.getPendingCallbacks().add(Pair.create(requestCode, uniCallback));
            Intent intent = new Intent(starter, UtilsTransActivity4MainProcess.class);
            intent.putExtra("extra_delegate", INSTANCE);
            intent.putExtra("extra_msg", msg);
            intent.putExtra("extra_code", requestCode);
            starter.startActivityForResult(intent, requestCode);
        }

        @Override
        public void onCreated(@NonNull UtilsTransActivity activity, @Nullable Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            AppLog.log("当前进程-action：" + ProcessUtils.getCurrentProcessName());
            Intent intent = activity.getIntent();
            final int code = intent.getIntExtra("extra_code", 0);
            final String params = intent.getStringExtra("extra_msg");
            CAStartSignParams signParams = JsonHelper.fromJsonClass(params, CAStartSignParams.class);
            // signParams is dereferenced directly, so the request has to parse into a
            // CAStartSignParams.
            ArrayList<String> uniqueIds = signParams.getUniqueIds();
            BjcaSignHelper.getInstance().signAndReplyJson(activity, signParams.getType(), uniqueIds, (binded, response) -> {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("data", binded);
                finishWithResult(activity, code, jsonObject);
            });
        }
    }

    /**
     * Same request and signing call as Delegate4startCASign, but the reply is the helper's
     * response object, passed through unchanged.
     */
    public static final class Delegate4startCASignV2 extends UtilsTransActivity.TransActivityDelegate {
        private static UniNavHelper.Delegate4startCASignV2 INSTANCE = new UniNavHelper.Delegate4startCASignV2();

        public static void call(Activity starter, String msg, UniJSCallback uniCallback) {
            AppLog.log("当前进程-call：" + ProcessUtils.getCurrentProcessName());
            final int requestCode = UniNavHelper.nextRequestCode();
            UniNavHelper.getPendingCallbacks().add(Pair.create(requestCode, uniCallback));
            Intent intent = new Intent(starter, UtilsTransActivity4MainProcess.class);
            intent.putExtra("extra_delegate", INSTANCE);
            intent.putExtra("extra_msg", msg);
            intent.putExtra("extra_code", requestCode);
            starter.startActivityForResult(intent, requestCode);
        }

        @Override
        public void onCreated(@NonNull UtilsTransActivity activity, @Nullable Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            AppLog.log("当前进程-action：" + ProcessUtils.getCurrentProcessName());
            Intent intent = activity.getIntent();
            final int code = intent.getIntExtra("extra_code", 0);
            final String params = intent.getStringExtra("extra_msg");
            CAStartSignParams signParams = JsonHelper.fromJsonClass(params, CAStartSignParams.class);
            ArrayList<String> uniqueIds = signParams.getUniqueIds();
            BjcaSignHelper.getInstance().signAndReplyJson(activity, signParams.getType(), uniqueIds,(binded, response) -> {
                finishWithResult(activity, code, response);
            });
        }
    }

    /**
     * 打开分享界面
     */
    public static final class Delegate4openShare extends UtilsTransActivity.TransActivityDelegate {
        /**
         * Builds a share from ShareParams and replies with a status string once the share ends.
         */
        private static UniNavHelper.Delegate4openShare INSTANCE = new UniNavHelper.Delegate4openShare();

        public static void call(Activity starter, String msg, UniJSCallback uniCallback) {
            AppLog.log("当前进程-call：" + ProcessUtils.getCurrentProcessName());
            final int requestCode = UniNavHelper.nextRequestCode();
            UniNavHelper.getPendingCallbacks().add(Pair.create(requestCode, uniCallback));
            Intent intent = new Intent(starter, UtilsTransActivity4MainProcess.class);
            intent.putExtra("extra_delegate", INSTANCE);
            intent.putExtra("extra_msg", msg);
            intent.putExtra("extra_code", requestCode);
            starter.startActivityForResult(intent, requestCode);
        }

        @Override
        public void onCreated(@NonNull UtilsTransActivity activity, @Nullable Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            AppLog.log("当前进程-action：" + ProcessUtils.getCurrentProcessName());
            Intent intent = activity.getIntent();
            final int code = intent.getIntExtra("extra_code", 0);
            final String params = intent.getStringExtra("extra_msg");
            // The request has to parse here too, as its getters are called without a null check.
            ShareParams shareParams = JsonHelper.fromJsonClass(params, ShareParams.class);

            String text = shareParams.getText();   //分享文本
            String webUrl = shareParams.getWebUrl();  //分享网页链接
            String title = shareParams.getTitle(); //标题
            String thumbUrl = shareParams.getThumbUrl();  //缩略图图片链接
            String description = shareParams.getDescription(); //描述

            ShareAction shareAction = new ShareAction(activity);
            // Text wins: when text is present the web fields are ignored. Otherwise a UMWeb card
            // is built from webUrl, and title, thumbnail and description are each set only if
            // non-empty.
            if (!TextUtils.isEmpty(text)) {
                shareAction.withText(text);
            } else {
                UMWeb web = new UMWeb(webUrl);
                if (!TextUtils.isEmpty(title)) {
                    web.setTitle(title);
                }
                if (!TextUtils.isEmpty(thumbUrl)) {
                    web.setThumb(new UMImage(activity, thumbUrl));
                }
                if (!TextUtils.isEmpty(description)) {
                    web.setDescription(description);
                }
                shareAction.withMedia(web);
            }
            // The share's outcome is reported as a status string under "data": "success", "error"
            // or "cancel". Its start is only logged, as the screen closes with the outcome.
            UMShareListener listener = new UMShareListener() {
                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    // Each of the three outcome callbacks finishes the host, so whichever arrives
                    // first ends the request.
                    AppLog.log("UShare: onResult:" + share_media.toString());
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("data", "success");
                    finishWithResult(activity, code, jsonObject);
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    AppLog.log("UShare: onError:" + share_media.toString() + "===throwable:" + throwable.getMessage());
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("data", "error");
                    finishWithResult(activity, code, jsonObject);
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    AppLog.log("UShare: onCancel:" + share_media.toString());
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("data", "cancel");
                    finishWithResult(activity, code, jsonObject);
                }

                @Override
                public void onStart(SHARE_MEDIA share_media) {
                    AppLog.log("UShare: onStart:" + share_media.toString());
                }
            };
            String shareMedia = shareParams.getShareMedia();
            // The three known shareMedia values share straight to SHARE_MEDIA.WEIXIN,
            // WEIXIN_CIRCLE or WEIXIN_FAVORITE; any other value, null included, opens a panel
            // offering only WEIXIN and WEIXIN_CIRCLE. The same listener is attached in every
            // branch.
            if ("WXSceneSession".equals(shareMedia)) {
                //微信好友分享
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN).setCallback(listener).share();
            } else if ("WXSceneTimeline".equals(shareMedia)) {
                //微信朋友圈分享
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(listener).share();
            } else if ("WXSceneFavorite".equals(shareMedia)) {
                //微信收藏分享
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_FAVORITE).setCallback(listener).share();
            } else {
                shareAction.setDisplayList(
                        SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(listener)
                        .open();
            }


        }
    }

    /**
     * 关闭全部uni小程序
     */
    public static final class Delegate4CloseAllUniMP extends UtilsTransActivity.TransActivityDelegate {
        /**
         * Closes every running mini-program through MiniAppManager, then ends the host.
         */
        private static UniNavHelper.Delegate4CloseAllUniMP INSTANCE = new UniNavHelper.Delegate4CloseAllUniMP();

        public static void call(Activity starter, String msg, UniJSCallback uniCallback) {
            AppLog.log("当前进程-call：" + ProcessUtils.getCurrentProcessName());
            final int requestCode = UniNavHelper.nextRequestCode();
            UniNavHelper.getPendingCallbacks().add(Pair.create(requestCode, uniCallback));
            Intent intent = new Intent(starter, UtilsTransActivity4MainProcess.class);
            intent.putExtra("extra_delegate", INSTANCE);
            intent.putExtra("extra_msg", msg);
            intent.putExtra("extra_code", requestCode);
            starter.startActivityForResult(intent, requestCode);
        }

        @Override
        public void onCreated(@NonNull UtilsTransActivity activity, @Nullable Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            AppLog.log("当前进程-action：" + ProcessUtils.getCurrentProcessName());
            // No result is set; the activity finishes without result data.
            MiniAppManager.closeAllApps();
            UniNavHelper.finishActivity(activity);
        }
    }


    /**
     * 保存图片
     */
    public static final class Delegate4saveImage extends UtilsTransActivity.TransActivityDelegate {
        /**
         * Saves a picture, from a URL or from base64 content, and replies with a HybridResult.
         */
        private static UniNavHelper.Delegate4saveImage INSTANCE = new UniNavHelper.Delegate4saveImage();

        public static void call(Activity starter, String msg, UniJSCallback uniCallback) {
            AppLog.log("当前进程-call：" + ProcessUtils.getCurrentProcessName());
            final int requestCode = UniNavHelper.nextRequestCode();
            UniNavHelper.getPendingCallbacks().add(Pair.create(requestCode, uniCallback));
            Intent intent = new Intent(starter, UtilsTransActivity4MainProcess.class);
            intent.putExtra("extra_delegate", INSTANCE);
            intent.putExtra("extra_msg", msg);
            intent.putExtra("extra_code", requestCode);
            starter.startActivityForResult(intent, requestCode);
        }

        @Override
        public void onCreated(@NonNull UtilsTransActivity activity, @Nullable Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            AppLog.log("当前进程-action：" + ProcessUtils.getCurrentProcessName());
            Intent intent = activity.getIntent();
            final int code = intent.getIntExtra("extra_code", 0);
            final String params = intent.getStringExtra("extra_msg");
            SavaPhotoParams photoParams = JsonHelper.fromJsonClass(params, SavaPhotoParams.class);
            // A request that does not parse closes the host with no reply data.
            if (photoParams == null) {
                UniNavHelper.finishActivity(activity);
                return;
            }
            // A URL is downloaded and saved; base64 is used only when no URL is given; with
            // neither, the host closes with no reply data.
            if (!TextUtils.isEmpty(photoParams.getUrl())) {
                ImageLoader2.downloadImage(activity,
                        photoParams.getUrl(),
                        new ImageLoader2.ImageSaveCallback() {
                            @Override
                            public void success(String imagePath) {
                                // The reply is "0" with "OK" on success and "-1" with the helper's
                                // message on failure, the same in both save paths; the toast is
                                // shown after the host has been told to finish.
                                finishWithResult(activity, code, new HybridResult<>("0", "OK").toJSONObject());
                                ToastUtils2.showShort("图片已保存至相册");
                            }

                            @Override
                            public void error(String msg) {
                                finishWithResult(activity, code, new HybridResult<>("-1", msg).toJSONObject());
                                ToastUtils2.showShort(msg);
                            }
                        });
            } else if (!TextUtils.isEmpty(photoParams.getBase64())) {
                ImageLoader2.saveBase64Image(activity,
                        photoParams.getBase64(),
                        new ImageLoader2.ImageSaveCallback() {
                            @Override
                            public void success(String imagePath) {
                                finishWithResult(activity, code, new HybridResult<>("0", "OK").toJSONObject());
                                ToastUtils2.showShort("图片已保存至相册");
                            }

                            @Override
                            public void error(String msg) {
                                finishWithResult(activity, code, new HybridResult<>("-1", msg).toJSONObject());
                                ToastUtils2.showShort(msg);
                            }
                        });

            } else {
                UniNavHelper.finishActivity(activity);
            }
        }
    }


    /**
     * 获取CA证书
     */
    public static final class Delegate4certDown extends UtilsTransActivity.TransActivityDelegate {
        /**
         * Fetches the CA certificate through BjcaSignHelper and replies with its status under
         * "data".
         */
        private static UniNavHelper.Delegate4certDown INSTANCE = new UniNavHelper.Delegate4certDown();

        public static void call(Activity starter, String msg, UniJSCallback uniCallback) {
            AppLog.log("当前进程-call：" + ProcessUtils.getCurrentProcessName());
            final int requestCode = UniNavHelper.nextRequestCode();
            UniNavHelper.getPendingCallbacks().add(Pair.create(requestCode, uniCallback));
            Intent intent = new Intent(starter, UtilsTransActivity4MainProcess.class);
            intent.putExtra("extra_delegate", INSTANCE);
            intent.putExtra("extra_msg", msg);
            intent.putExtra("extra_code", requestCode);
            starter.startActivityForResult(intent, requestCode);
        }

        @Override
        public void onCreated(@NonNull UtilsTransActivity activity, @Nullable Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            AppLog.log("当前进程-action：" + ProcessUtils.getCurrentProcessName());
            Intent intent = activity.getIntent();
            final int code = intent.getIntExtra("extra_code", 0);
            final String params = intent.getStringExtra("extra_msg");
            // Only the status is sent back; the helper's response object is not forwarded.
            BjcaSignHelper.getInstance().fetchCertJson(activity, (status, response) -> {
                JSONObject res = new JSONObject();
                res.put("data", status);
                finishWithResult(activity, code, res);
            });

        }
    }

    /**
     * 查询本地CA证书状态
     */
    public static final class Delegate4existsCert extends UtilsTransActivity.TransActivityDelegate {
        /**
         * Queries the local certificate state and replies with the helper's response.
         */
        private static UniNavHelper.Delegate4existsCert INSTANCE = new UniNavHelper.Delegate4existsCert();

        public static void call(Activity starter, String msg, UniJSCallback uniCallback) {
            AppLog.log("当前进程-call：" + ProcessUtils.getCurrentProcessName());
            final int requestCode = UniNavHelper.nextRequestCode();
            UniNavHelper.getPendingCallbacks().add(Pair.create(requestCode, uniCallback));
            Intent intent = new Intent(starter, UtilsTransActivity4MainProcess.class);
            intent.putExtra("extra_delegate", INSTANCE);
            intent.putExtra("extra_msg", msg);
            intent.putExtra("extra_code", requestCode);
            starter.startActivityForResult(intent, requestCode);
        }

        @Override
        public void onCreated(@NonNull UtilsTransActivity activity, @Nullable Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            AppLog.log("当前进程-action：" + ProcessUtils.getCurrentProcessName());
            Intent intent = activity.getIntent();
            final int code = intent.getIntExtra("extra_code", 0);
            final String params = intent.getStringExtra("extra_msg");
            // The response object is the whole reply; the binded value is not added to it.
            BjcaSignHelper.getInstance().queryCertStatus(activity, (binded, response) -> {
                finishWithResult(activity, code, response);
            });
        }
    }

    /**
     * 清除CA证书
     */
    public static final class Delegate4clearCert extends UtilsTransActivity.TransActivityDelegate {
        /**
         * Clears stored certificates, then ends the host.
         */
        private static UniNavHelper.Delegate4clearCert INSTANCE = new UniNavHelper.Delegate4clearCert();

        public static void call(Activity starter, String msg, UniJSCallback uniCallback) {
            AppLog.log("当前进程-call：" + ProcessUtils.getCurrentProcessName());
            final int requestCode = UniNavHelper.nextRequestCode();
            UniNavHelper.getPendingCallbacks().add(Pair.create(requestCode, uniCallback));
            Intent intent = new Intent(starter, UtilsTransActivity4MainProcess.class);
            intent.putExtra("extra_delegate", INSTANCE);
            intent.putExtra("extra_msg", msg);
            intent.putExtra("extra_code", requestCode);
            starter.startActivityForResult(intent, requestCode);
        }

        @Override
        public void onCreated(@NonNull UtilsTransActivity activity, @Nullable Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            AppLog.log("当前进程-action：" + ProcessUtils.getCurrentProcessName());
            Intent intent = activity.getIntent();
            final int code = intent.getIntExtra("extra_code", 0);
            final String params = intent.getStringExtra("extra_msg");
            // Nothing reports the outcome of clearing, so the callback always gets the no-data
            // result.
            BjcaSignHelper.getInstance().clearCertsForLogout(activity);
            UniNavHelper.finishActivity(activity);
        }
    }

    /**
     * 获取本地图片签名
     */
    public static final class Delegate4getCASignImage extends UtilsTransActivity.TransActivityDelegate {
        /**
         * Fetches the stored signature image string through BjcaSignHelper.
         */
        private static UniNavHelper.Delegate4getCASignImage INSTANCE = new UniNavHelper.Delegate4getCASignImage();

        public static void call(Activity starter, String msg, UniJSCallback uniCallback) {
            AppLog.log("当前进程-call：" + ProcessUtils.getCurrentProcessName());
            final int requestCode = UniNavHelper.nextRequestCode();
            UniNavHelper.getPendingCallbacks().add(Pair.create(requestCode, uniCallback));
            Intent intent = new Intent(starter, UtilsTransActivity4MainProcess.class);
            intent.putExtra("extra_delegate", INSTANCE);
            intent.putExtra("extra_msg", msg);
            intent.putExtra("extra_code", requestCode);
            starter.startActivityForResult(intent, requestCode);
        }

        @Override
        public void onCreated(@NonNull UtilsTransActivity activity, @Nullable Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            AppLog.log("当前进程-action：" + ProcessUtils.getCurrentProcessName());
            Intent intent = activity.getIntent();
            final int code = intent.getIntExtra("extra_code", 0);
            final String params = intent.getStringExtra("extra_msg");
            // The reply is the helper's response as it is; the status value is dropped.
            BjcaSignHelper.getInstance().fetchSignPicString(activity, ((status, response) -> {
                finishWithResult(activity, code, response);
            }));
        }
    }

    /**
     * 获取个人信息
     */
    public static final class Delegate4getUserInfo extends UtilsTransActivity.TransActivityDelegate {
        /**
         * Replies with the logged-in user as a JSON object.
         */
        private static UniNavHelper.Delegate4getUserInfo INSTANCE = new UniNavHelper.Delegate4getUserInfo();

        public static void call(Activity starter, String msg, UniJSCallback uniCallback) {
            AppLog.log("当前进程-call：" + ProcessUtils.getCurrentProcessName());
            final int requestCode = UniNavHelper.nextRequestCode();
            UniNavHelper.getPendingCallbacks().add(Pair.create(requestCode, uniCallback));
            Intent intent = new Intent(starter, UtilsTransActivity4MainProcess.class);
            intent.putExtra("extra_delegate", INSTANCE);
            intent.putExtra("extra_msg", msg);
            intent.putExtra("extra_code", requestCode);
            starter.startActivityForResult(intent, requestCode);
        }

        @Override
        public void onCreated(@NonNull UtilsTransActivity activity, @Nullable Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            AppLog.log("当前进程-action：" + ProcessUtils.getCurrentProcessName());
            Intent intent = activity.getIntent();
            final int code = intent.getIntExtra("extra_code", 0);
            final String params = intent.getStringExtra("extra_msg");
            // Logged in: the stored User is serialized with JsonHelper and reparsed with fastjson
            // so it can be sent as a JSONObject. Logged out: an empty object is sent, unlike
            // Delegate4getToken, which passes null.
            if (UserSession.isLoggedIn()) {
                User user = UserSession.getUserAs(User.class);
                String userJson = JsonHelper.toJson(user);
                finishWithResult(activity, code, (JSONObject) JSON.parse(userJson));
            } else {
                finishWithResult(activity, code, new JSONObject());
            }
        }
    }

    /**
     * 获取token
     */
    public static final class Delegate4getToken extends UtilsTransActivity.TransActivityDelegate {
        private static UniNavHelper.Delegate4getToken INSTANCE = new UniNavHelper.Delegate4getToken();

        public static void call(Activity starter, String msg, UniJSCallback uniCallback) {
            AppLog.log("当前进程-call：" + ProcessUtils.getCurrentProcessName());
            final int requestCode = UniNavHelper.nextRequestCode();
            UniNavHelper.getPendingCallbacks().add(Pair.create(requestCode, uniCallback));
            Intent intent = new Intent(starter, UtilsTransActivity4MainProcess.class);
            intent.putExtra("extra_delegate", INSTANCE);
            intent.putExtra("extra_msg", msg);
            intent.putExtra("extra_code", requestCode);
            starter.startActivityForResult(intent, requestCode);
        }

        @Override
        public void onCreated(@NonNull UtilsTransActivity activity, @Nullable Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            AppLog.log("当前进程-action：" + ProcessUtils.getCurrentProcessName());
            Intent intent = activity.getIntent();
            final int code = intent.getIntExtra("extra_code", 0);
            final String params = intent.getStringExtra("extra_msg");
            // handleResult takes access_token out of its log copy only, so the callback still
            // receives the token.
            if (UserSession.isLoggedIn()) {
                String access_token = UserSession.getInstance().getAccessToken(activity);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("access_token", access_token);
                finishWithResult(activity, code, jsonObject);
            } else {
                // Logged out, null is handed to finishWithResult rather than an empty object.
                finishWithResult(activity, code, null);
            }
        }
    }


    /**
     * 发送自定义IM消息
     */
    public static final class Delegate4SendCusIMMessage extends UtilsTransActivity.TransActivityDelegate {
        /**
         * Sends a questionnaire message through IMTools to the session named in the request and
         * reports the send outcome.
         */
        private static UniNavHelper.Delegate4SendCusIMMessage INSTANCE = new UniNavHelper.Delegate4SendCusIMMessage();

        public static void call(Activity starter, String msg, UniJSCallback uniCallback) {
            AppLog.log("当前进程-call：" + ProcessUtils.getCurrentProcessName());
            final int requestCode = UniNavHelper.nextRequestCode();
            UniNavHelper.getPendingCallbacks().add(Pair.create(requestCode, uniCallback));
            Intent intent = new Intent(starter, UtilsTransActivity4MainProcess.class);
            intent.putExtra("extra_delegate", INSTANCE);
            intent.putExtra("extra_msg", msg);
            intent.putExtra("extra_code", requestCode);
            starter.startActivityForResult(intent, requestCode);
        }

        @Override
        public void onCreated(@NonNull UtilsTransActivity activity, @Nullable Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            AppLog.log("当前进程-action：" + ProcessUtils.getCurrentProcessName());
            Intent intent = activity.getIntent();
            final int code = intent.getIntExtra("extra_code", 0);
            final String params = intent.getStringExtra("extra_msg");
            // Failures inside this block, in parsing or in starting the send, are caught and
            // reported as "-1" with the exception message, so the caller gets a reply instead of a
            // crash.
            try {
                SendQuestionnaireMessageParams questionnaireResponseMessageParams = JsonHelper.fromJsonClass(params, SendQuestionnaireMessageParams.class);
                if (questionnaireResponseMessageParams != null) {
                    SessionTypeEnum sessionTypeEnum = SessionTypeEnum.P2P;
                    // Only the exact string "1" selects a team session; any other value, null
                    // included, stays P2P.
                    if (TextUtils.equals("1", questionnaireResponseMessageParams.getSession_type())) {
                        sessionTypeEnum = SessionTypeEnum.Team;
                    }
                    // The host stays open until the send callback reports success as "0" with "OK"
                    // or failure as "-1" with the error text.
                    IMTools.sendQuestionnaireMessage(questionnaireResponseMessageParams.getSession_id(), sessionTypeEnum, questionnaireResponseMessageParams.getContent(), new SendCusIMMessageCallback() {
                        @Override
                        public void success() {
                            finishWithResult(activity, code, new HybridResult<>("0", "OK", null).toJSONObject()
                            );
                        }

                        @Override
                        public void error(@Nullable String error) {
                            finishWithResult(activity, code, new HybridResult<>("-1", error, null).toJSONObject());
                        }
                    });
                } else {
                    // A request that does not parse closes the host with no reply data.
                    UniNavHelper.finishActivity(activity);
                }
            } catch (Exception e) {
                finishWithResult(activity, code, new HybridResult<>("-1", e.getMessage(), null).toJSONObject());
            }
        }
    }

    /**
     * 通话请求
     */
    public static final class Delegate4callAV extends UtilsTransActivity.TransActivityDelegate {
        /**
         * Starts a video call to the target named in a CallAVParams request.
         */
        private static UniNavHelper.Delegate4callAV INSTANCE = new UniNavHelper.Delegate4callAV();

        public static void call(Activity starter, String msg, UniJSCallback uniCallback) {
            AppLog.log("当前进程-call：" + ProcessUtils.getCurrentProcessName());
            final int requestCode = UniNavHelper.nextRequestCode();
            UniNavHelper.getPendingCallbacks().add(Pair.create(requestCode, uniCallback));
            Intent intent = new Intent(starter, UtilsTransActivity4MainProcess.class);
            intent.putExtra("extra_delegate", INSTANCE);
            intent.putExtra("extra_msg", msg);
            intent.putExtra("extra_code", requestCode);
            starter.startActivityForResult(intent, requestCode);
        }

        @Override
        public void onCreated(@NonNull UtilsTransActivity activity, @Nullable Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            AppLog.log("当前进程-action：" + ProcessUtils.getCurrentProcessName());
            Intent intent = activity.getIntent();
            final int code = intent.getIntExtra("extra_code", 0);
            final String params = intent.getStringExtra("extra_msg");
            CallAVParams callAVParams = JsonHelper.fromJsonClass(params, CallAVParams.class);

            // callAVParams is used without a null check, so the request has to parse; the host
            // finishes right after the call starts, without waiting for it, and sends no reply
            // data.
            CommonVideoManager.startVideoCall(activity, callAVParams.getTarget_id(), callAVParams.getType(), false);
            UniNavHelper.finishActivity(activity);
        }
    }

    /**
     * 跳转应用内原生界面
     */
    public static final class Delegate4openNativeInterface extends UtilsTransActivity.TransActivityDelegate {
        /**
         * Routes the app to a native screen named by a RouterParam request.
         */
        private static UniNavHelper.Delegate4openNativeInterface INSTANCE = new UniNavHelper.Delegate4openNativeInterface();

        public static void call(Activity starter, String msg, UniJSCallback uniCallback) {
            AppLog.log("当前进程-call：" + ProcessUtils.getCurrentProcessName());
            final int requestCode = UniNavHelper.nextRequestCode();
            UniNavHelper.getPendingCallbacks().add(Pair.create(requestCode, uniCallback));
            Intent intent = new Intent(starter, UtilsTransActivity4MainProcess.class);
            intent.putExtra("extra_delegate", INSTANCE);
            intent.putExtra("extra_msg", msg);
            intent.putExtra("extra_code", requestCode);
            starter.startActivityForResult(intent, requestCode);
        }

        @Override
        public void onCreated(@NonNull UtilsTransActivity activity, @Nullable Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            AppLog.log("当前进程-action：" + ProcessUtils.getCurrentProcessName());
            Intent intent = activity.getIntent();
            final int code = intent.getIntExtra("extra_code", 0);
            final String params = intent.getStringExtra("extra_msg");
            RouterParam param = JsonHelper.fromJsonClass(params, RouterParam.class);
            String urlWapper = "exampleapp:/" + param.getRoutes_url();
            if (urlWapper.contains("/home/main")) {
                ActivityStack.getInstance().finishAllExcept(HomeActivity.class);
            } else {
                // Every other route is handed to RouterUtils as the prefixed URL.
                RouterUtils.routeUrl(urlWapper);
            }
            // The host is finished in both branches, with no reply data.
            UniNavHelper.finishActivity(activity);
        }
    }
}
