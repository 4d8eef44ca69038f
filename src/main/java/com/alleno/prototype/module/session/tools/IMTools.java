package com.alleno.prototype.module.session.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.alleno.prototype.module.contacts.model.ContactDoctor;
import com.alleno.prototype.module.session.BaseMessageActivity;
import com.alleno.prototype.module.session.model.CusAvChatInfo;
import com.alleno.txutils.network.callback.ResponseCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.SysUserResult;
import com.alleno.txutils.util.JsonHelper;
import com.alleno.txutils.util.ToastUtils2;
import com.alleno.txutils.widget.CusDialog;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.extension.BusinessCardAttachment;
import com.netease.nim.uikit.business.session.extension.QuestionNaireAttachment;
import com.netease.nim.uikit.business.session.tools.DemoCache;
import com.netease.nim.uikit.utils.MessageDataEx;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.session.UserSession;
import cn.rongcloud.contactcard.patient.model.QuestionnaireExtraBean;

/**
 * IM 工具: logs in to the IM service with the account and token stored at sign-in, names the
 * connection states, sends the project's own messages (questionnaire, call record, doctor card)
 * and notices, and manages the system notification settings.
 */
public class IMTools {

    /**
     * 连接IM: logs in with UserSession's stored IM account and token. showResult toasts the
     * outcome (for a connect the user asked for). On success the system accounts are read, so
     * their conversations are told apart.
     */
    public static void connectNIM(Context context, boolean showResult) {
        String account = UserSession.getInstance().getNimAccount(context);
        String token = UserSession.getInstance().getNimToken(context);
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(token)) {
            if (showResult) {
                ToastUtils2.showShort("IM账号信息缺失，请重新登录");
            }
            return;
        }
        NimUIKit.login(new LoginInfo(account, token), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                if (showResult) {
                    ToastUtils2.showShort("IM连接成功");
                }
                loadSystemUsers();
            }

            @Override
            public void onFailed(int code) {
                if (showResult) {
                    ToastUtils2.showShort("IM连接失败(" + code + ")");
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (showResult) {
                    ToastUtils2.showShort("IM连接异常");
                }
            }
        });
    }

    private static void loadSystemUsers() {
        UserSession.fetchSysUsers(new ResponseCallback<HttpResultNew<List<SysUserResult>>>() {
            @Override
            public void onSuccess(HttpResultNew<List<SysUserResult>> result) {
                if (result != null && result.getCode() == 0 && result.getData() != null) {
                    List<String> names = new ArrayList<>();
                    for (SysUserResult user : result.getData()) {
                        names.add(user.getUsername());
                    }
                    MessageDataEx.setSystemUsers(names);
                }
            }

            @Override
            public void onError(TxException e) {
            }
        });
    }

    public static String getTextByStatus(StatusCode code) {
        if (code == null) {
            return "未连接";
        }
        switch (code) {
            case LOGINED:
                return "在线";
            case CONNECTING:
            case LOGINING:
                return "连接中";
            case SYNCING:
                return "同步中";
            case NET_BROKEN:
                return "网络不可用";
            case KICKOUT:
            case KICK_BY_OTHER_CLIENT:
                return "已在其他设备登录";
            case FORBIDDEN:
                return "账号被禁用";
            case PWD_ERROR:
                return "账号或密码错误";
            case VER_ERROR:
                return "版本过低";
            default:
                return "未连接";
        }
    }

    /**
     * 发送名片: sends the doctor as a card into the open chat, then ends the card-share mode and
     * closes the screen it was sent from, unless that is the chat itself.
     */
    public static void sendBusinessCard(Context context, ContactDoctor doctor) {
        BusinessCardAttachment card = new BusinessCardAttachment(doctor.getUsername(), doctor.getName(),
                doctor.getDept_name(), doctor.getDoc_level(), doctor.getAvatar());
        IMMessage message = MessageBuilder.createCustomMessage(DemoCache.getSessionId(), DemoCache.getSessionTypeEnum(),
                "[名片]" + doctor.getName(), card);
        send(message, new SendCusIMMessageCallback() {
            @Override
            public void success() {
                DemoCache.isShareDoctor = false;
                ToastUtils2.showShort("名片已发送");
                if (context instanceof Activity && !(context instanceof BaseMessageActivity)) {
                    ((Activity) context).finish();
                }
            }

            @Override
            public void error(String msg) {
                ToastUtils2.showShort(msg);
            }
        });
    }

    /** 发送问卷消息 */
    public static void sendQuestionnaireMessage(String sessionId, SessionTypeEnum sessionType, QuestionnaireExtraBean content,
                                                SendCusIMMessageCallback callback) {
        QuestionNaireAttachment attachment = new QuestionNaireAttachment();
        attachment.setExtra(JsonHelper.toJson(content));
        String text = content != null && !TextUtils.isEmpty(content.getTitle()) ? content.getTitle() : "[问卷]";
        send(MessageBuilder.createCustomMessage(sessionId, sessionType, text, attachment), callback);
    }

    /** 发送通话记录: a text recording how a call ended, the call itself in the extension "avchat". */
    public static void sendCusAVMessage(String sessionId, SessionTypeEnum sessionType, CusAvChatInfo info) {
        String kind = info.getAvchatType() == 1 ? "视频通话" : "语音通话";
        String state = info.getState() == null ? "" : info.getState().name();
        IMMessage message = MessageBuilder.createTextMessage(sessionId, sessionType, "[" + kind + "] " + state);
        message.setRemoteExtension(Collections.singletonMap("avchat", JsonHelper.toJson(info)));
        send(message, null);
    }

    /** 发送自定义通知 (e.g. the state of a video call) to an account or team. */
    public static void sendCustomNotification(String sessionId, SessionTypeEnum sessionType, String content) {
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(sessionId);
        notification.setSessionType(sessionType);
        notification.setContent(content);
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);
    }

    private static void send(IMMessage message, SendCusIMMessageCallback callback) {
        NIMClient.getService(MsgService.class).sendMessage(MessageDataEx.addExData(message), false)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        if (callback != null) {
                            callback.success();
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        if (callback != null) {
                            callback.error("发送失败(" + code + ")");
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        if (callback != null) {
                            callback.error(exception.getMessage());
                        }
                    }
                });
    }

    /** 通知栏提醒: on while the app is in the background, off while it is shown. */
    public static void setIMNotificationConfig(boolean enable) {
        NIMClient.toggleNotification(enable);
    }

    /** 检查通知权限: asks to turn on the app's notifications when they are off. */
    public static void checkPush(Activity activity) {
        if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            return;
        }
        CusDialog dialog = new CusDialog(activity);
        dialog.setTitleText("提示");
        dialog.setContent("通知权限未开启，将无法及时收到新消息，是否前往开启？");
        dialog.setConfirmButton("去开启", (d, v) -> {
            d.dismiss();
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName())
                    .setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        });
        dialog.setCancelButton("取消", (d, v) -> d.dismiss());
        dialog.showDialog(true);
    }
}
