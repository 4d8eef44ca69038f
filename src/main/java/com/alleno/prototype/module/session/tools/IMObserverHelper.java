package com.alleno.prototype.module.session.tools;

import android.content.Context;
import android.content.Intent;

import com.alleno.prototype.module.main.activity.HomeActivity;
import com.alleno.prototype.module.message.activity.OfflineDialogActivity;
import com.alleno.prototype.module.message.model.ActionEvent;
import com.alleno.prototype.module.session.model.CustomNotificationParams;
import com.alleno.prototype.rxbus.model.EventAction;
import com.alleno.txutils.TxSdk;
import com.alleno.txutils.util.ActivityStack;
import com.alleno.txutils.util.JsonHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import app.bus.RxBus;
import app.commonvideo.CommonVideoManager;

/**
 * IM 全局监听 while the home screen is up: the connection state goes out on RxBus as
 * EventAction "EventIMStatus" (msg is the StatusCode), and a kick-out by another device opens the
 * offline dialog. A video call's custom notification (cv_status) is a peer's answer, posted as the
 * ActionEvent the call dialog listens for (1001 CV_accept, 1002 CV_refuse, 1003 CV_cancel), or an
 * invite (1004), shown by the home screen's incoming-call dialog. (The badge's unread count comes
 * from the 消息 list of the section shown.)
 */
public class IMObserverHelper {

    private static final IMObserverHelper instance = new IMObserverHelper();

    private final Observer<StatusCode> statusObserver = code -> {
        EventAction action = new EventAction("EventIMStatus");
        action.msg = code;
        RxBus.getInstance().post(action);
        if (code == StatusCode.KICKOUT || code == StatusCode.KICK_BY_OTHER_CLIENT) {
            // 被踢下线: the offline dialog offers to log out or to log in again.
            Context context = TxSdk.getInstance().getContext();
            context.startActivity(new Intent(context, OfflineDialogActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    };

    private final Observer<CustomNotification> notificationObserver = notification -> {
        CustomNotificationParams params = JsonHelper.fromJsonClass(notification.getContent(), CustomNotificationParams.class);
        if (params == null || params.getCus_extra() == null) {
            return;
        }
        switch (params.getCus_extra().getCv_status()) {
            case 1001:
                RxBus.getInstance().post(new ActionEvent("CV_accept"));
                break;
            case 1002:
                RxBus.getInstance().post(new ActionEvent("CV_refuse"));
                break;
            case 1003:
                RxBus.getInstance().post(new ActionEvent("CV_cancel"));
                break;
            case 1004:
                CommonVideoManager.showIncomingDialog(ActivityStack.getInstance().findByClass(HomeActivity.class), params.getCus_extra());
                break;
            default:
                break;
        }
    };

    private boolean observing;

    public static IMObserverHelper getInstance() {
        return instance;
    }

    public void observe(boolean register) {
        observing = register;
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, register);
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(notificationObserver, register);
    }

    /** 退出登录时清除监听 */
    public void clearObserve() {
        if (observing) {
            observe(false);
        }
    }
}
