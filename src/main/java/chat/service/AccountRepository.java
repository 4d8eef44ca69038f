/*
 * Sends account-related requests: verifyCode's device-tagged body, the app and front-end config
 * fetches, an SMS send that may first go through an image-code dialog, and fetchServiceInfo, which
 * enqueues UserApi.sendSmsCaptcha with an app id. Each method enqueues its Retrofit call and
 * returns at once, and the result reaches only the given callback. A returned Call can be
 * cancelled but not enqueued or executed again, since Retrofit runs a Call only once.
 */
package chat.service;

import com.blankj.utilcode.util.Utils;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.callback.ResponseCallback;
import com.alleno.txutils.network.model.APPConfigBean;
import com.alleno.txutils.network.model.APPConfigParam;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.DeviceInfo2;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;

import app.config.AppConfigManager;
import app.dialog.ImageVerifyDialog;
import app.session.BoolConstants;

import api.AccountApi;
import api.UserApi;

import retrofit2.Call;

/**
 * 账号 = 用户
 **/
public class AccountRepository {

    /**
     * Built when the class loads and shared by verifyCode and the fetch methods; the SMS methods
     * get an AccountApi from ServiceFactory instead.
     */
    static UserApi service = ServiceFactory.getService(UserApi.class);

    /**
     * Posts the token as cipher, the code, the fixed origin "android" and the device id, name and
     * version through decryptUser. For example, token "t1" and code "1234" give
     * {"cipher":"t1","code":"1234","origin":"android",…}. A null value leaves its key out, because
     * org.json put removes a name mapped to null.
     */
    public static Call verifyCode(String token, String code, ResponseCallback<HttpResultNew<String>> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cipher", token);
            jsonObject.put("code", code);
            jsonObject.put("origin", "android");
            jsonObject.put("device_id", DeviceInfo2.getDeviceId(Utils.getApp()));
            jsonObject.put("device_name", DeviceInfo2.getDeviceName());
            jsonObject.put("device_version", DeviceInfo2.getDeviceVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<HttpResultNew<String>> call = service.decryptUser(body);
        call.enqueue(callback);
        return call;
    }

    /**
     * 获取应用配置
     */
    public static Call fetchAppConfigs(String appId, ResponseCallback<HttpResultNew<List<APPConfigBean>>> callback) {
        Call<HttpResultNew<List<APPConfigBean>>> call = service.getAppConfig(appId);
        call.enqueue(callback);
        return call;
    }

    public static Call fetchAppConfigParams(ResponseCallback<HttpResultNew<List<APPConfigParam>>> callback) {
        Call<HttpResultNew<List<APPConfigParam>>> call = service.getFrontConfig();
        call.enqueue(callback);
        return call;
    }

    /**
     * Returns Unit so that the confirm-click lambda in sendSmsCaptcha can return its result
     * directly.
     */
    private static Unit confirmCaptchaAndSend(String phone, ResponseCallback callback, ImageVerifyDialog dialog, String verifyCode) {
        ServiceFactory.getService(AccountApi.class).sendSms(phone, verifyCode).enqueue(new ConfirmDialogCallback(callback, dialog));
        return null;
    }

    /**
     * 发手机验证码
     *
     * @param phone 手机号
     */
    public static void sendSmsCaptcha(String phone, ResponseCallback<HttpResultNew> callback) {
        // When the config flag is on, the SMS is sent only after the user enters the image code in
        // a dialog that cannot be cancelled, and the caller's callback is wrapped in
        // ConfirmDialogCallback. Otherwise the SMS goes out at once with a null code and the
        // caller's own callback. No Call is returned in either case.
        if (AppConfigManager.getBooleanParam("caring.sms.captcha.enabled", BoolConstants.TRUE_D)) {
            ImageVerifyDialog dialog = new ImageVerifyDialog(phone);
            dialog.setOnConfirmClick((dialog1, code) -> confirmCaptchaAndSend(phone, callback, dialog1, code))
                    .showCancelable(false);
        } else {
            ServiceFactory.getService(AccountApi.class).sendSms(phone, null).enqueue(callback);
        }
    }

    public static Call fetchServiceInfo(String appId, ResponseCallback<HttpResultNew<String>> callback) {
        Call<HttpResultNew<String>> call = service.sendSmsCaptcha(appId);
        call.enqueue(callback);
        return call;
    }
}
