/*
 * Timer task that, on each tick, moves to the UI thread, reads the device token from
 * XKVideoServLib and sends it with the user id to get a login sign, which LoginCallback uses to
 * log in. Without a signed-in user the timer is cancelled; an empty token only shows a toast, and
 * the next tick tries again.
 */
package app.commonvideo;

import android.app.Activity;
import android.text.TextUtils;

import com.alleno.prototype.module.personal.model.User;
import com.alleno.txutils.network.model.SessionResult;
import com.alleno.txutils.util.ToastUtils2;
import com.xikang.xksocket.XKVideoServLib;

import java.util.Timer;
import java.util.TimerTask;

import app.session.UserSession;
import chat.service.VideoMessageRepository;

/**
 * 熙康统一视频登录
 */
class LoginPollTask extends TimerTask {

    final Activity context;
    final Timer loginPollTimer;
    final int[] count;

    LoginPollTask(Activity context, Timer loginPollTimer, int[] count) {
        this.context = context;
        this.loginPollTimer = loginPollTimer;
        this.count = count;
    }

    @Override
    public void run() {
        context.runOnUiThread(() -> {
            /* 统一视频sdk登录 */
            SessionResult.UserBean mineUser = UserSession.getUserAs(User.class);
            if (mineUser != null && null != loginPollTimer) {
                String devToken = XKVideoServLib.getInstance().getDeviceToken(context, "your-vendor-id");
                if (TextUtils.isEmpty(devToken)) {
                    ToastUtils2.showShort("请重新连接socket");
                } else {
                    // A new callback is made on every tick but gets the same count array and
                    // timer.
                    VideoMessageRepository.sendVideoCode(devToken, mineUser.getId(), new LoginCallback(this, context, count, loginPollTimer));
                }
            } else {
                loginPollTimer.cancel();
            }
        });
    }
}
