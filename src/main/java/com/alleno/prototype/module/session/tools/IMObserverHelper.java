package com.alleno.prototype.module.session.tools;

import android.content.Context;
import android.content.Intent;

import com.alleno.prototype.module.message.activity.OfflineDialogActivity;
import com.alleno.prototype.rxbus.model.EventAction;
import com.alleno.txutils.TxSdk;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;

import app.bus.RxBus;

/**
 * IM 全局监听 while the home screen is up: the connection state goes out on RxBus as
 * EventAction "EventIMStatus" (msg is the StatusCode), and a kick-out by another device opens the
 * offline dialog. (The badge's unread count comes from the 消息 list of the section shown.)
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

    private boolean observing;

    public static IMObserverHelper getInstance() {
        return instance;
    }

    public void observe(boolean register) {
        observing = register;
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, register);
    }

    /** 退出登录时清除监听 */
    public void clearObserve() {
        if (observing) {
            observe(false);
        }
    }
}
