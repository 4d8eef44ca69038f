/*
 * Handles the sign response for LoginPollTask: on code 0 it logs in to XKVideoServLib with the
 * returned sign, stores the outcome in CommonVideoManager.loggedIn and cancels the shared polling
 * timer once login succeeds or the count runs out. A non-zero code goes to onError, which only
 * shows a toast and leaves the timer running.
 */
package app.commonvideo;

import android.app.Activity;

import com.alleno.txutils.network.callback.ResponseCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.CommonVideoParams;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.ToastUtils2;
import com.xikang.xksocket.XKVideoServLib;

import java.util.Timer;

import app.log.AppLog;

class LoginCallback extends ResponseCallback<HttpResultNew<CommonVideoParams>> {

    final LoginPollTask loginPollTask;
    final Activity context;
    /**
     * Shared with the poll task and every earlier callback, so failures count across ticks.
     */
    final int[] count;
    final Timer loginPollTimer;

    LoginCallback(LoginPollTask loginPollTask, Activity context, int[] count, Timer loginPollTimer) {
        this.loginPollTask = loginPollTask;
        this.context = context;
        this.count = count;
        this.loginPollTimer = loginPollTimer;
    }

    @Override
    public void onSuccess(HttpResultNew<CommonVideoParams> result) {
        if (result.getCode() == 0) {
            String sign = result.getData().getSign();
            CommonVideoManager.loggedIn = XKVideoServLib.getInstance().loginWithSign(context, sign);
            AppLog.debug("统一视频登录 : " + CommonVideoManager.loggedIn);
            if (!CommonVideoManager.loggedIn) {
                // Pre-decrement: a count of 3 allows two more ticks, and the third failure reaches
                // 0 and cancels the timer.
                if (--count[0] > 0) {
                    return;
                }
            }
            if (null != loginPollTimer) {
                loginPollTimer.cancel();
            }
        } else {
            onError(new TxException(result.getMessage()));
        }
    }

    @Override
    public void onError(TxException e) {
        ToastUtils2.showShort("统一视频登录" + e.getDetailMessage());
    }
}
