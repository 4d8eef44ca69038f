/*
 * Handles the two sides of a Messenger-based IPC channel. handleRequest answers incoming requests
 * by name from the current user session and writes a JSON reply back into the same Message.
 * invokeApi sends a request through IpcGateway and passes the JSON result to an ApiCallback. Both
 * sides log the process name, API name and message.
 */
package app.ipc;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ProcessUtils;
import com.alleno.prototype.module.personal.model.User;
import com.alleno.txutils.ktx.CommonKt;
import com.alleno.txutils.util.JsonHelper;

import app.session.UserSession;

import kotlin.Unit;

public class IpcHandler {

    /**
     * Only "getToken" and "getUserInfo" are answered; any other apiName gets no reply.
     */
    public static void handleRequest(Context context, Messenger messenger, Message msg, String apiName, String apiMsg) {

        LogUtils.dTag("ipc", String.format(
                "process=%s\napiName=%s\napiMsg=%s",
                ProcessUtils.getCurrentProcessName(), apiName, apiMsg
        ));

        // When logged out the reply still carries the access_token key, with an empty value.
        if (TextUtils.equals(apiName, "getToken")) {

            if (UserSession.isLoggedIn()) {
                String token = UserSession.getInstance().getAccessToken(context);
                JSONObject resJson = new JSONObject();
                resJson.put("access_token", token);
                sendReply(messenger, msg, resJson);
            } else {
                JSONObject resJson = new JSONObject();
                resJson.put("access_token", "");
                sendReply(messenger, msg, resJson);
            }

        } else if (TextUtils.equals(apiName, "getUserInfo")) {

            if (UserSession.isLoggedIn()) {
                User user = UserSession.getUserAs(User.class);
                String fastJson = JsonHelper.toJson(user);
                // The user is serialised with JsonHelper and parsed back with fastjson, so the
                // reply holds that user's JSON fields.
                JSONObject resJson = (JSONObject) JSON.parse(fastJson);
                sendReply(messenger, msg, resJson);
            } else {
                sendReply(messenger, msg, new JSONObject());
            }

        }

    }

    public static void invokeApi(Context context, String apiName, String apiMsg, ApiCallback callback) {

        LogUtils.dTag("ipc", String.format(
                "process=%s\napiName=%s\napiMsg=%s",
                ProcessUtils.getCurrentProcessName(), apiName, apiMsg
        ));

        // The lambda runs when the gateway delivers its result, and forwards it to onApiResult.
        IpcGateway.instance.call(context, apiName, apiMsg, data -> onApiResult(callback, apiName, apiMsg, data));

    }

    /**
     * The callback runs first, then the result's keys are logged. A null result is logged as
     * "null".
     */
    private static Unit onApiResult(ApiCallback callback, String api, String apiMsg, JSONObject data) {

        callback.onResult(data);

        LogUtils.dTag("ipc", String.format(
                "process=%s\napiName=%s\napiMsg=%s\napiCallbackKeys=%s", ProcessUtils.getCurrentProcessName(), api, apiMsg, data == null ? "null" : data.keySet()
                ));

        // The gateway callback is a Kotlin function returning Unit, and Java satisfies it by
        // returning null.
        return null;
    }

    /**
     * The request Message itself is reused: its data is replaced with a Bundle that holds the JSON
     * under KEY_API_PARAMS.
     */
    private static void sendReply(Messenger messenger, Message msg, JSONObject data) {
        try {
            Bundle bundle = new Bundle();
            String json = CommonKt.toJson2(data);
            bundle.putString("KEY_API_PARAMS", json);
            msg.setData(bundle);
            // Any failure while building or sending the reply is only logged, so the caller never
            // sees an exception.
            messenger.send(msg);
        } catch (Exception e) {
            LogUtils.dTag("ipc", "sendCallback异常：" + e.getMessage());
        }
    }

    /**
     * Receives the JSON result of invokeApi, which may be null.
     */
    public interface ApiCallback {
        void onResult(JSONObject data);
    }

}
