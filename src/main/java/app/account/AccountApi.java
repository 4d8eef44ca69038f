/*
 * Wraps the account endpoints in static helpers. Each helper builds a JSON body or query
 * arguments, enqueues a Retrofit call, and hands the response to a callback from the caller,
 * sometimes after filtering server codes or showing a toast. Most methods create the shared api
 * service in the static field the first time they need it, while others fetch UserApi fresh on
 * each call. The SMS request can go through an image captcha dialog with CaptchaCallback. Logout
 * clears the session, the messaging SDK logins, caches, local tables and web storage, and then
 * opens the login route unless that screen is already showing.
 */
package app.account;

import android.content.Context;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.alleno.prototype.R;
import com.alleno.prototype.module.login.LoginActivity;
import com.alleno.prototype.module.login.model.CompleteInfoParams;
import com.alleno.prototype.module.personal.model.User;
import com.alleno.prototype.module.session.model.CardBtStatusBean;
import com.alleno.prototype.module.session.tools.IMObserverHelper;
import com.alleno.prototype.module.setting.activity.StatementInfoActivity;
import com.alleno.prototype.network.callback.MyResponseCallback;
import com.alleno.prototype.room.RoomDbApp;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.FileTransferUtils;
import com.alleno.txutils.network.callback.TxCallback;
import com.alleno.txutils.network.callback.UpdateCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.ResetPwdResult;
import com.alleno.txutils.network.model.SessionResult;
import com.alleno.txutils.util.AppBadgeHelper;
import com.alleno.txutils.util.DeviceInfo2;
import com.alleno.txutils.util.HashUtils;
import com.alleno.txutils.util.JsonHelper;
import com.alleno.txutils.util.MediaFileHelper;
import com.alleno.txutils.util.ShareDataUtils;
import com.alleno.txutils.util.ToastUtils2;
import com.netease.nim.uikit.utils.MessageDataEx;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;

import app.helper.CustomPhraseCache;
import app.helper.PhraseCache;
import app.web.WebUtils;
import app.bridge.HybridPrefs;
import app.dialog.ImageVerifyDialog;
import app.session.BoolConstants;
import app.session.UserSession;
import app.config.AppConfigManager;
import app.config.RouterUtils;
import app.commonvideo.CommonVideoManager;
import location.LocationHelper;
import user.api.UserApi;
import retrofit2.Call;
import kotlin.Unit;
import app.bus.RxBus;
import app.event.UserInfoEvent;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帐号相关接口：登录、登出
 */
public class AccountApi {
    /**
     * Shared service proxy; it stays null until one of the methods with a null check fills it, and
     * verifyToken uses its own local instance instead.
     */
    public static api.AccountApi api;
    public static void requestSmsCode(String mobile, MyResponseCallback<HttpResultNew> callback) {
        // The captcha switch defaults to BoolConstants.TRUE_D when the config key is absent. With
        // captcha on, nothing is sent until the user confirms a code in a dialog that cancel
        // cannot dismiss; with it off, the SMS goes out with a null captcha.
        if (AppConfigManager.getBooleanParam("caring.sms.captcha.enabled", BoolConstants.TRUE_D)) {
            new ImageVerifyDialog(mobile).setOnConfirmClick((dialog, captchaCode) -> {
                sendSmsCaptcha(mobile, callback, dialog, captchaCode);
                // The confirm listener has a Kotlin Unit return type, so returning null from Java
                // satisfies it.
                return null;
            }).showCancelable(false);
        } else {
            if (api == null) {
                api = ServiceFactory.getService(api.AccountApi.class);
            }
            api.sendSms(mobile, null).enqueue(callback);
        }
    }

    /**
     * The dialog stays open after this call: CaptchaCallback refreshes it on failure so the user
     * can retry, and dismisses it only on success. Returns null as the Unit value.
     */
    private static Unit sendSmsCaptcha(String phoneNumber, MyResponseCallback callback, ImageVerifyDialog dialog,String code) {
        if(api == null){
            api = ServiceFactory.getService(api.AccountApi.class);
        }
        api.sendSms(phoneNumber, code).enqueue(new CaptchaCallback(callback, dialog));
        return null;
    }

    /**
     * Transport errors show a toast here and are then passed to callback. Server codes are sorted
     * into success or error below.
     */
    public static void signIn(Context context, String role, String mobile, String code, MyResponseCallback callback) {
        // Codes 0, 30020, 30400 and 30401 all reach callback.onSuccess with the full result, so
        // the caller must read the code to tell them apart. Any other code, for example 40001, is
        // wrapped as a TxException built from the result.
        login(context, role, mobile, code, new MyResponseCallback<HttpResultNew<SessionResult>>() {
            @Override
            public void onError(TxException error) {
                ToastUtils2.showShort(error.getDetailMessage());
                callback.onError(error);
            }

            @Override
            public void onSuccess(HttpResultNew<SessionResult> result) {
                if(result.getCode()==0 || result.getCode()==30020||result.getCode()==30400||result.getCode()==30401){
                    callback.onSuccess(result);
                } else {
                    callback.onError(new TxException(result));
                }
            }
        });
    }

    /**
     * The password is hashed by HashUtils before it goes into the body, and the device fields
     * identify this installation. The Call is returned so the caller can cancel the request.
     */
    public static Call loginWithPassword(String role, String VALUE_GRANT_TYPE_CUSTOM, String userName, String password, String deviceID, MyResponseCallback callback) {
        if (api == null) {
            api = ServiceFactory.getService(api.AccountApi.class);
        }
        JSONObject param = new JSONObject();
        try {
            param.put("grant_type", VALUE_GRANT_TYPE_CUSTOM);
            param.put("password", HashUtils.hash(password));// Hash 之后再传密码
            param.put("username", userName);
            param.put("device_id", deviceID);
            param.put("device_name", DeviceInfo2.getDeviceName());
            param.put("device_version", DeviceInfo2.getDeviceVersion());
            param.put("role",role);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), param.toString());

        Call call = api.createSession(body);
        call.enqueue(callback);
        return call;
    }

    /**
     * 手机验证码登录
     *  @param mobile 手机号
     *
     */
    public static void login(Context context, String role, String mobile, String code, MyResponseCallback<HttpResultNew<SessionResult>> callback) {
        if (api == null) {
            api = ServiceFactory.getService(api.AccountApi.class);
        }
        // Only device details and role go in the JSON body; mobile and code are passed to
        // createSessionByPhone as separate arguments.
        JSONObject param = new JSONObject();
        try {
            param.put("device_id", DeviceInfo2.getDeviceId(context));
            param.put("device_name", DeviceInfo2.getDeviceName());
            param.put("device_version", DeviceInfo2.getDeviceVersion());
            param.put("role",role);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), param.toString());

        api.createSessionByPhone(mobile, code, body).enqueue(callback);
    }

    /**
     * 注册
     */
    public static void registerDoctor(Context context, String employee_id, String phone,
                                      String code, String password, MyResponseCallback<HttpResultNew<SessionResult>> callback) {
        // Registration goes through UserApi.updateEmplPhone rather than the shared api, with role
        // fixed to doctor. The body is built and sent inside the try, so on a JSONException
        // nothing is sent, a toast is shown and callback is never called.
        JSONObject param = new JSONObject();
        try {
            param.put("device_id", DeviceInfo2.getDeviceId(context));
            param.put("device_name", DeviceInfo2.getDeviceName());
            param.put("device_version", DeviceInfo2.getDeviceVersion());
            param.put("employee_id", employee_id);
            param.put("phone", phone);
            param.put("code", code);
            param.put("password", HashUtils.hash(password));// Hash 之后再传密码
            param.put("role","doctor");
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), param.toString());
            ServiceFactory.getService(UserApi.class).updateEmplPhone(body).enqueue(callback);
        } catch (JSONException e) {
            ToastUtils2.showShort("有数据为空，请核对后再试");
            e.printStackTrace();
        }
    }

    /**
     * 修改密码
     */
    public static void changePassword(String old_pass, String new_pass, MyResponseCallback<HttpResultNew<ResetPwdResult>> callback) {
        if (api == null) {
            api = ServiceFactory.getService(api.AccountApi.class);
        }
        // Both passwords are hashed before sending and role is fixed to doctor; the body goes to
        // the shared api's resetPassword endpoint.
        JSONObject param = new JSONObject();
        try {
            param.put("old_password", HashUtils.hash(old_pass));
            param.put("password", HashUtils.hash(new_pass));// Hash 之后再传密码
            param.put("role","doctor");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), param.toString());

        api.resetPassword(body).enqueue(callback);
    }

    /**
     * 重置密码
     */
    public static void resetPassword(String phone, String code, String new_pass, MyResponseCallback<HttpResultNew> callback) {
        // Needs the SMS code instead of the old password, puts the hash under new_password and
        // sends through UserApi. As in registerDoctor, a JSONException means no request and no
        // callback.
        JSONObject param = new JSONObject();
        try {
            param.put("phone", phone);
            param.put("code", code);
            param.put("new_password", HashUtils.hash(new_pass));
            param.put("role","doctor");
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), param.toString());
            ServiceFactory.getService(UserApi.class).resetPassword(body).enqueue(callback);
        } catch (JSONException e) {
            ToastUtils2.showShort("有数据为空，请核对后再试");
            e.printStackTrace();
        }
    }

    /**
     * Sends the same hashed old/new pair as changePassword but with no role field, through
     * UserApi; the Call is returned so the caller can cancel it.
     */
    public static Call updatePassword(String old_pass, String new_pass, MyResponseCallback<HttpResultNew<User>> callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("old_password", HashUtils.hash(old_pass));
            param.put("password", HashUtils.hash(new_pass));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), param.toString());

        Call call = ServiceFactory.getService(UserApi.class).updatePassword(body);
        call.enqueue(callback);
        return call;
    }

    /**
     * Sends only the device id, name and version to bindDevice, with no user fields in the body.
     */
    public static Call registerDevice(Context context, MyResponseCallback<HttpResultNew> callback) {
        if (api == null) {
            api = ServiceFactory.getService(api.AccountApi.class);
        }
        JSONObject param = new JSONObject();
        try {
            param.put("device_id", DeviceInfo2.getDeviceId(context));
            param.put("device_name", DeviceInfo2.getDeviceName());
            param.put("device_version", DeviceInfo2.getDeviceVersion());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), param.toString());

        Call call = api.bindDevice(body);
        call.enqueue(callback);
        return call;
    }

    /**
     * loginJson is parsed and re-serialised, so malformed JSON shows a toast and never reaches the
     * network or the callback. Valid JSON is posted to whatever url the caller passes.
     */
    public static void loginByJson(String url, String loginJson, MyResponseCallback<HttpResultNew> callback) {
        try {
            JSONObject param = new JSONObject(loginJson);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), param.toString());
            ServiceFactory.getService(UserApi.class).postToUrl(url, body).enqueue(callback);
        } catch (JSONException e) {
            ToastUtils2.showShort("参数解析异常，请核对后再试");
            e.printStackTrace();
        }
    }

    public static void getCardBtStatus(String biz_no, MyResponseCallback<HttpResultNew<CardBtStatusBean>> callback) {
        ServiceFactory.getService(UserApi.class).getCardBtStatus(biz_no).enqueue(callback);
    }

    /**
     * Used by updateUserInfo in place of MyResponseCallback; its methods are named onSuccess2 and
     * onError2.
     */
    public interface AccountCallback {
        void onSuccess2(HttpResultNew result);
        void onError2(TxException error);
    }
    /**
     * Sends the whole CompleteInfoParams as JSON. Its fields are read up front so the success
     * handler can copy them into a UserInfoEvent, which therefore carries the submitted values,
     * not what the server returned.
     */
    public static Call updateUserInfo(Context context, CompleteInfoParams completeInfoParams, AccountCallback callback) {
        if (api == null) {
            api = ServiceFactory.getService(api.AccountApi.class);
        }
        String avatar = completeInfoParams.getAvatar();
        String id_card = completeInfoParams.getId_card();
        String address = completeInfoParams.getAddress();
        String name = completeInfoParams.getName();
        String intro = completeInfoParams.getIntro();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonHelper.toJson(completeInfoParams));
        MyResponseCallback<HttpResultNew<SessionResult.UserBean>> myCallback = new MyResponseCallback<HttpResultNew<SessionResult.UserBean>>(context) {
            @Override
            public void onSuccess(HttpResultNew hrn) {
                int code = hrn.getCode();
                SessionResult.UserBean userBean = (SessionResult.UserBean) hrn.getData();
                // Any returned user is saved before the code is checked, so a response that is
                // later treated as an error still overwrites the stored user JSON when it carries
                // data.
                if (userBean != null) {
                    String userJson = JsonHelper.toJson(userBean);
                    UserSession.getInstance().saveUserJson(userJson);
                }
                // Both 0 and 30777 count as success. For example, code 30777 calls onSuccess2,
                // while code 500 shows a toast and calls onError2 with the server message.
                if (code != 0 && 30777 != code) {
                    ToastUtils2.showShort("修改失败，请稍后再试");

                    callback.onError2(new TxException(hrn.getMessage()));
                    return;
                }
                callback.onSuccess2(hrn);
                // When data is null, no UserInfoEvent is posted, even though onSuccess2 has
                // already run.
                SessionResult.UserBean user2 = (SessionResult.UserBean) hrn.getData();
                if (user2 == null) {
                    return;
                }
                String userJson2 = JsonHelper.toJson(user2);
                UserSession.getInstance().saveUserJson(userJson2);
                UserInfoEvent event = new UserInfoEvent();
                event.avatar = avatar;
                event.idCard = id_card;
                event.address = address;
                event.name = name;
                event.intro = intro;
                // Listeners on RxBus receive the submitted avatar, id card, address, name and
                // intro.
                RxBus.getDefault().post(event);
            }

            @Override
            public void onError(TxException error) {
                ToastUtils2.showShort("修改失败，请稍后再试");

                callback.onError2(error);
            }
        };
        Call call = api.updateUser(body);
        call.enqueue(myCallback);
        return call;
    }


    /**
     * Passes the token both as a Bearer header and as a plain argument to deleteSession, using a
     * fresh service rather than the shared field.
     */
    public static void verifyToken(MyResponseCallback<HttpResultNew> callback) {
        String token = UserSession.getInstance().getAccessToken(Utils.getApp());
        // When StringUtils.isTrimEmpty(token) is true, nothing is sent and callback is never called.
        if (!StringUtils.isTrimEmpty(token)) {
            api.AccountApi api = ServiceFactory.getService(api.AccountApi.class);
            api.deleteSession("Bearer " + token, token).enqueue(callback);
        }
    }

    /**
     * Only checks the SMS code for the mobile through validateSmsCode; context is not used.
     */
    public static void updateContact(Context context, String mobile, String smsCode, MyResponseCallback<HttpResultNew> callback) {
        if (api == null) {
            api = ServiceFactory.getService(api.AccountApi.class);
        }
        api.validateSmsCode(mobile, smsCode).enqueue(callback);
    }

    /**
     * Upload progress is ignored. A failure shows a toast before the error is forwarded, and a
     * success forwards the string result unchanged.
     */
    public static void uploadAvatar(Uri uri, UpdateCallback<String> callback) {
        FileTransferUtils.uploadFile(uri, new TxCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(TxException error) {
                ToastUtils2.showShort("修改头像失败，请稍后再试");
                callback.onError(error);
            }

            @Override
            public void onProgress(int total, long loaded) {
            }

        });
    }

    /**
     * Runs the teardown in a fixed sequence: stored session, both messaging SDK logins, group-tab
     * and phrase caches, badge, IM observers, web caches, local tables, navigation, then location
     * and video state.
     */
    private static void performLogout(Context context) {
        // 注销时清理资源
        UserSession.getInstance().clearSession(context);
        // 退出网易云信
        NIMClient.getService(AuthService.class).logout();
        // The TUI logout result is ignored in both branches, and logout goes on without waiting
        // for it.
        TUILogin.logout(new TUICallback() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess() {

            }
        });
        // 清理群聊列表缓存
        MessageDataEx.clearTabInfoBeanList(context);
        // 清空常用语缓存
        PhraseCache.clear(context);
        CustomPhraseCache.clear(context);

        // 重置角标
        AppBadgeHelper.setBadgeCountWithIcon(context, 0, R.mipmap.logo);
        // 清除监听
        IMObserverHelper.getInstance().clearObserve();
        // clearCaches swallows its own exceptions, so a failure there does not stop the table
        // cleanup below.
        clearCaches(context);
        // The three deleteAll calls share one try, so a failure on an earlier table skips the
        // later ones; the error is only printed.
        try {
            RoomDbApp.Companion.getDatabase().multiSearchInfoDao().deleteAll();
            RoomDbApp.Companion.getDatabase().contactDeptDao().deleteAll();
            RoomDbApp.Companion.getDatabase().contactDoctorDao().deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The login route opens only when a context exists and it is not already the login or
        // statement screen, so logging out from those screens does not open the login route again.
        if (context != null && !((context instanceof LoginActivity) || (context instanceof StatementInfoActivity))) {
            RouterUtils.openRoute("/login/activity");
        }
        // Here clearSession only stops LocationHelper; the stored session was already cleared at
        // the start.
        clearSession(context);
        CommonVideoManager.clear();
    }

    /**
     * Public entry point; it adds nothing to performLogout.
     */
    public static void logout2(Context context) {
        performLogout(context);
    }

    /**
     * Removes WebView cookies, deletes Local Storage under two paths (one built from the parent of
     * getFilesDir, one from the package name), then clears the web cache, hybrid prefs and media
     * cache. Any exception silently skips the steps that remain.
     */
    public static void clearCaches(Context context) {
        try {
            System.gc();
            // createInstance must run before CookieSyncManager.getInstance, which throws if no
            // instance has been created.
            CookieSyncManager.createInstance(context);
            CookieManager.getInstance().removeAllCookie();
            CookieSyncManager.getInstance().sync();
            File file = new File(context.getFilesDir().getParent() + "/app_webview/Local Storage");
            MediaFileHelper.deleteFile(file);
            File file2 = new File("/data/data/" + context.getPackageName() + "/app_webview/Local Storage");
            MediaFileHelper.deleteFile(file2);
            WebUtils.clearAllWebCache(context);
            HybridPrefs.clearPrefs(context);
            MediaFileHelper.clearCache();
        } catch (Exception e) {

        }
    }

    /**
     * Stores the current username, or an empty string when no user is stored, under a fixed
     * preference key.
     */
    public static void saveUsername(Context context) {
        User user = (User) UserSession.getUserAs(User.class);
        ShareDataUtils.putValueWithContext(context, "5bef0efb6c633868", user == null ? "" : user.getUsername());
    }

    /**
     * Only stops location updates; it touches no session data.
     */
    public static void clearSession(Context context) {
        LocationHelper.INSTANCE.stop();
    }


}
