/*
 * Wraps SignetCossApi for certificate download, certificate state checks and document signing. It
 * keeps the per-user mssp id in CaUserRepository and an optional PIN in ShareDataUtils. In the
 * sign flow, checkCertAndSign asks checkCert whether a local id exists and the remote state is
 * ready; if so, startSign picks QR, single or batch signing, with or without the stored PIN.
 * Otherwise applyCert registers the user through CaApi.addUser, requests the certificate and
 * stores the returned id, and onCertDownloaded then signs. Results travel as errCode, errMsg and
 * result JSON, and the JSON variants wrap them in HybridResult. syncUserCerts clears certificates,
 * stored users and the PIN when the session user changes.
 */
package app.ca.bjca;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.org.bjca.signet.coss.api.SignetCossApi;
import cn.org.bjca.signet.coss.bean.CossBatchSignResult;
import cn.org.bjca.signet.coss.bean.CossGetSignPicResult;
import cn.org.bjca.signet.coss.bean.CossGetUserStateResult;
import cn.org.bjca.signet.coss.bean.CossReqCertResult;
import cn.org.bjca.signet.coss.bean.CossSignResult;
import cn.org.bjca.signet.coss.enums.CertType;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.alleno.calibrary.db.RoomDb4CA;
import com.alleno.calibrary.db.model.CAUser;
import com.alleno.calibrary.model.CAAuthInfoBean;
import com.alleno.calibrary.model.HybridResult;
import com.alleno.calibrary.model.ParamsAddUser;
import com.alleno.txutils.network.callback.ResponseCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.SessionResult;
import com.alleno.txutils.util.ToastUtils2;
import com.alleno.txutils.util.ShareDataUtils;
import com.alleno.txutils.util.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import app.config.RouterUtils;

import app.log.AppLog;

import user.CaUserRepository;

import app.session.UserSession;

import app.config.AppConfigManager;

import api.CaApi;

public class BjcaSignHelper {

    /**
     * Created lazily by getInstance. The helper keeps no per-instance state, so each method reads
     * the session, the repository and the preferences afresh.
     */
    private static BjcaSignHelper instance;

    public static BjcaSignHelper getInstance() {
        if (instance == null) {
            instance = new BjcaSignHelper();
        }
        return instance;
    }

    /**
     * 本地存储的用户id
     */
    public String getMsspId(Context context) {
        // Returns "" when there is no session user, the username is empty, or no CAUser is stored
        // for that username. checkCert treats an empty id as no local certificate.
        SessionResult.UserBean sessionUser = UserSession.getUserAs(SessionResult.UserBean.class);
        if (sessionUser == null || TextUtils.isEmpty(sessionUser.getUsername())) {
            return "";
        }
        CAUser user = CaUserRepository.INSTANCE.findUser(sessionUser.getUsername());
        if (user != null) {
            return user.getMsspID();
        }
        return "";
    }

    /**
     * 本地存储的pin码
     */
    public String getPin() {
        // An empty value means no PIN is saved, and startSign then uses the signing calls that
        // take no PIN.
        return ShareDataUtils.getValue("KEY_CA_PIN", "");
    }

    /**
     * 签名图片
     */
    public void fetchSignPicString(Context context, JsonCallback callback) {
        // The picture string is wrapped in a HybridResult; after a failed lookup it arrives as "".
        fetchSignPic(context, signPic -> replyString(callback, signPic));
    }

    /**
     * 签名图片
     */
    public void fetchSignPic(Context context, SignPicCallback callback) {
        String msspId = getMsspId(context);
        SignetCossApi cossApi = getCossApi();
        cossApi.cossGetSignPic(context, msspId, "", result -> replySignPic(callback, result));
    }

    /**
     * 同步
     */
    public void refreshSession(Context context) {
        syncUserCerts(context);
    }

    /**
     * 管理界面
     */
    public void openManagerPage() {
        RouterUtils.openRoute("/person/BJCAManagerActivity");
    }

    /**
     * 保存pin码
     */
    public void savePin(String pin) {
        // A null or empty pin is stored as "", which getPin treats the same as no PIN.
        ShareDataUtils.putValue("KEY_CA_PIN", TextUtils.isEmpty(pin) ? "" : pin);
    }

    /**
     * 证书检测，未签发证书之前需要先申请签发证书
     */
    public void checkCertAndSign(Activity context, String type, ArrayList<String> uniqueID, ResultCallback callback) {
        // Signing starts at once only when checkCert reports a ready certificate. Otherwise a
        // certificate is applied for first, and signing continues in onCertDownloaded.
        checkCert(context, (isDeviceInited, errMsg) -> signAfterCertCheck(context, type, uniqueID, callback, isDeviceInited, errMsg));
    }

    /**
     * 签名，返回json
     */
    public void signAndReplyJson(Activity context, String type, ArrayList<String> uniqueID, JsonCallback callback) {
        // The reply reaches the callback on the UI thread 500 ms after the signing result (see
        // replyJsonDelayed).
        checkCertAndSign(context, type, uniqueID, (errCode, errMsg, result) -> replyJsonDelayed(callback, errCode, errMsg, result));
    }

    /**
     * 申请签发证书
     */
    public void applyCert(Activity context, ResultCallback callback) {
        // Requires a session user with a phone number. The name, id card and id of that user go
        // into the addUser request with id type "SF".
        SessionResult.UserBean userBean = UserSession.getUserAs(SessionResult.UserBean.class);
        if (userBean == null) {
            // These early returns show a toast and pass the message to the callback with an empty result.
            ToastUtils2.showShort("用户信息不能为空");
            callback.onResult("", "用户信息不能为空", "");
            return;
        }
        String phone = userBean.getPhone();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils2.showShort("手机号不可为空");
            callback.onResult("", "手机号不可为空", "");
            return;
        }
        ParamsAddUser params = new ParamsAddUser();
        params.setUser_name(userBean.getName());
        params.setId_type("SF");
        params.setId_number(userBean.getId_card());
        params.setUnique_id(userBean.getId());
        params.setMobile(phone);
        CaApi.addUser(params, new ResponseCallback<HttpResultNew<CAAuthInfoBean>>(context) {
            @Override
            public void onSuccess(HttpResultNew<CAAuthInfoBean> hrn) {
                // Server code 0 carries the access code that cossReqCert needs; any other code is
                // sent to onError with the server result.
                if (hrn.getCode() == 0) {
                    String accessCode = hrn.getData().getAuthCode();
                    getCossApi().setShowPrivacyMode(context, 1);
                    getCossApi().cossReqCert(context, accessCode, result -> replyCertResult(userBean, callback, result));
                } else {
                    onError(new TxException(hrn));
                }
            }

            @Override
            public void onError(TxException e) {
                // Errors pass the numeric result code as text, the detail message, and an empty
                // result.
                callback.onResult(String.valueOf(e.getResultCode()), e.getDetailMessage(), "");
            }
        });
    }

    /**
     * The mssp id is stored, keyed by username, only when the success code comes back, so that
     * getMsspId can find it later. The full result is serialized and forwarded whether or not the
     * request succeeded.
     */
    private static void replyCertResult(SessionResult.UserBean userBean, ResultCallback callback, CossReqCertResult result) {

        String jsonStr = "CATools4BJCA: cossReqCert:\n" + JsonHelper.toJson(result);
        AppLog.log(jsonStr);

        String msspId = result.getMsspID();
        if (TextUtils.equals("0x00000000", result.getErrCode())) {

            //将msspid记录到本地
            CAUser tempUser = new CAUser(userBean.getUsername());
            tempUser.setName(userBean.getName());
            tempUser.setMsspID(msspId);
            CaUserRepository.INSTANCE.saveUser(tempUser);
        }
        callback.onResult(result.getErrCode(), result.getErrMsg(), JsonHelper.toJson(result));
    }

    /**
     * 申请证书，返回json
     */
    public void fetchCertJson(Activity context, JsonCallback callback) {
        // The result JSON is wrapped in a HybridResult right away, without the delay used for
        // signing replies.
        applyCert(context, (errCode, errMsg, result) -> replyJsonWithPin(callback, errCode, errMsg, result));
    }

    /**
     * 清理证书
     */
    public void clearCerts(Context context) {
        // The certificates of each stored user are cleared on the device before the repository is
        // emptied. The PIN is cleared even when no users are stored.
        List<CAUser> userList = CaUserRepository.INSTANCE.getAllUsers();
        if (CollectionUtils.isNotEmpty(userList)) {
            for (CAUser user : userList) {
                getCossApi().cossClearCert(context, user.getMsspID(), CertType.ALL_CERT);
            }
            CaUserRepository.INSTANCE.clearAll();
        }
        clearPin();
    }

    /**
     * 清理证书和pin码
     */
    public void clearCertsForLogout(Context context) {
        clearCerts(context);
    }

    /**
     * 清理pin码
     */
    public void clearPin() {
        ShareDataUtils.removeValue("KEY_CA_PIN");
    }

    /**
     * 同步用户证书，跟上次使用的不一样则清理，记录当前使用的用户
     */
    public void syncUserCerts(Context context) {
        CaUserRepository.INSTANCE.refresh();

        SessionResult.UserBean user = UserSession.getUserAs(SessionResult.UserBean.class);
        // The last user is tracked by phone number. With no session the value is "", and that
        // still replaces the stored value.
        String newUser = user == null ? "" : user.getPhone();
        String lastUser = ShareDataUtils.getValueWithContext(context, "KEY_CA_LAST_USER", "");
        // Clears only when a previous user was recorded and differs from the new one. For example,
        // last "A" and new "B" clears; last "" (nothing recorded yet) does not.
        if (!TextUtils.isEmpty(lastUser) && !TextUtils.equals(newUser, lastUser)) {
            // 非空且不一样，需要清理
            clearCerts(context);
        }
        // 后更新
        ShareDataUtils.putValueWithContext(context, "KEY_CA_LAST_USER", newUser);
        // 数据库无数据时清理一下
        boolean isAllEmpty = CollectionUtils.isEmpty(RoomDb4CA.Companion.getDatabase().getUserDao().getAll());
        // When the user table is empty, clearCerts runs again; with no users to iterate, that call
        // only removes the PIN.
        if (isAllEmpty) {
            clearCerts(context);
        }
    }

    /**
     * 检测证书状态
     */
    public void checkCert(Context context, StatusCallback callback) {
        // An empty id reports not ready without calling the service; otherwise readiness comes
        // from replyUserState.
        if (TextUtils.isEmpty(getMsspId(context))) {
            callback.onStatus(false, "本地证书不存在，请先下载");
        } else {
            getCossApi().cossGetUserState(context, getMsspId(context),
                    result -> replyUserState(callback, result));
        }
    }

    public void queryCertStatus(Context context, JsonCallback callback) {
        // Reports readiness as "1" or "0", the payload of a HybridResult.
        checkCert(context, (isDeviceInited, errMsg) -> replyCertStatus(callback, isDeviceInited, errMsg));
    }

    /**
     * 证书签名环境配置信息
     */
    public SignetCossApi getCossApi() {
        // The service address and app id come from app config. If either one is empty, both fall
        // back to built-in defaults, so the pair always comes from one source.
        String coss_execution_address = AppConfigManager.getStringParam("sign.bjca.url", "");
        String coss_client_appid = AppConfigManager.getStringParam("sign.bjca.app-id", "");
        if (TextUtils.isEmpty(coss_execution_address) || TextUtils.isEmpty(coss_client_appid)) {
            //默认使用测试环境
            coss_client_appid = "YOUR_COSS_APP_ID";
            coss_execution_address = "https://coss-dev.isignet.cn:18759/coss/";
        }
        return SignetCossApi.getCossApiInstance(coss_client_appid, coss_execution_address);
    }

    // ==================== 内部类：回调接口 ====================

    public interface ResultCallback {
        /**
         * errCode is the service code string, or "" for local validation failures; result is
         * serialized JSON or "".
         */
        void onResult(String errCode, String errMsg, String result);
    }

    public interface JsonCallback {
        /**
         * errMsg receives the HybridResult as a JSON string, and result receives the same data as
         * a JSONObject.
         */
        void onJson(String errMsg, JSONObject result);
    }

    public interface StatusCallback {
        /**
         * isDeviceInited is true only when the call returned the success code and the user state
         * is "200".
         */
        void onStatus(boolean isDeviceInited, String errMsg);
    }

    public interface SignPicCallback {
        void onSignPic(String picStr);
    }

    // ==================== 内部辅助方法 ====================

    private static void replyJsonResult(String result, String errCode,
                                        String errMsg, JsonCallback callback) {
        // Logs the raw result JSON before it is wrapped.
        AppLog.log(result);
        HybridResult hybridResult = new HybridResult(errCode, errMsg, result);
        callback.onJson(hybridResult.toJSONString(), hybridResult.toJSONObject());
    }

    private static void replyJsonDelayed(JsonCallback callback, String errCode,
                                         String errMsg, String result) {
        // The callback runs on the UI thread half a second after the result arrives, not straight
        // away.
        ThreadUtils.runOnUiThreadDelayed(() ->
                replyJsonResult(result, errCode, errMsg, callback), 500L);
    }

    private void onCertDownloaded(Activity context, String type, ArrayList<String> uniqueID,
                                   ResultCallback callback, String errCode, String errMsg, String result) {
        // The result string is parsed back into a CossReqCertResult. On the success code, signing
        // starts immediately; on other codes the message is toasted and returned. When parsing
        // yields null, the code and message from applyCert are forwarded unchanged.
        CossReqCertResult reqCertResult = JsonHelper.fromJsonClass(result, CossReqCertResult.class);
        if (reqCertResult != null) {
            if (StringUtils.equals("0x00000000", reqCertResult.getErrCode())) {
                ToastUtils2.showShort("证书下载成功");
                startSign(context, type, uniqueID, callback);
            } else {
                ToastUtils2.showShort(reqCertResult.getErrMsg());
                callback.onResult(reqCertResult.getErrCode(), reqCertResult.getErrMsg(), result);
            }
        } else {
            callback.onResult(errCode, errMsg, result);
        }
    }

    private void signAfterCertCheck(Activity context, String type,
                                     ArrayList<String> uniqueID, ResultCallback callback,
                                     boolean isDeviceInited, String errMsg) {
        // A false status covers both a missing local id and a remote state that is not ready, and
        // either one leads to a new certificate application.
        if (isDeviceInited) {
            startSign(context, type, uniqueID, callback);
        } else {
            // 证书不存在
            applyCert(context, (errCode, errMsg2, result) ->
                    onCertDownloaded(context, type, uniqueID, callback, errCode, errMsg2, result));
        }
    }

    // ==================== 内部辅助方法 ====================

    private static void replySignPic(SignPicCallback callback, CossGetSignPicResult result) {
        // Any code other than the success code yields an empty string.
        if (result.getErrCode().equals("0x00000000")) {
            callback.onSignPic(result.getSignPic());
        } else {
            callback.onSignPic("");
        }
    }

    private static void replyString(JsonCallback callback, String signPic) {
        HybridResult hybridResult = new HybridResult(signPic);
        callback.onJson(hybridResult.toJSONString(), hybridResult.toJSONObject());
    }

    private static void replyCertStatus(JsonCallback callback, boolean isDeviceInited, String errMsg) {
        HybridResult hybridResult = new HybridResult(isDeviceInited ? "1" : "0");
        callback.onJson(hybridResult.toJSONString(), hybridResult.toJSONObject());
    }

    private static void replyUserState(StatusCallback callback, CossGetUserStateResult result) {
        // Both conditions must hold: a successful call together with a state other than "200"
        // still counts as not ready.
        boolean isDeviceInited = TextUtils.equals("0x00000000", result.getErrCode()) &&
                TextUtils.equals("200", result.getUserStateCode());
        String errMsg = result.getErrMsg();
        callback.onStatus(isDeviceInited, errMsg);

    }

    private static void replySign(ResultCallback callback, CossSignResult result) {
        // QR and single signs forward the serialized result as they are; only the batch replies
        // clear the PIN field first.
        callback.onResult(result.getErrCode(), result.getErrMsg(), JsonHelper.toJson(result));
    }

    private static void replyQrSignWithPin(ResultCallback callback, CossSignResult result) {
        callback.onResult(result.getErrCode(), result.getErrMsg(), JsonHelper.toJson(result));
    }

    private static void replyBatchSign(ResultCallback callback, CossBatchSignResult result) {
        // The PIN field is blanked before serialization, so the JSON handed to the callback holds
        // "" there.
        result.setPin("");
        callback.onResult(result.getErrCode(), result.getErrMsg(), JsonHelper.toJson(result));
    }

    private static void logAndReplySign(ResultCallback callback, CossSignResult s) {
        // Logs the full single-sign result under tag "bjca" before forwarding it.
        LogUtils.dTag("bjca", JsonHelper.toJson(s));
        callback.onResult(s.getErrCode(), s.getErrMsg(), JsonHelper.toJson(s));
    }

    private static void replyBatchSignWithPin(ResultCallback callback, CossBatchSignResult result) {
        result.setPin("");
        callback.onResult(result.getErrCode(), result.getErrMsg(), JsonHelper.toJson(result));
    }

    private static void replySignWithPin(ResultCallback callback, CossSignResult s) {
        callback.onResult(s.getErrCode(), s.getErrMsg(), JsonHelper.toJson(s));
    }

    private static void replyJsonWithPin(JsonCallback callback, String errCode, String errMsg, String resultJson) {
        AppLog.log(resultJson);
        HybridResult hybridResult = new HybridResult(errCode, errMsg, resultJson);
        callback.onJson(hybridResult.toJSONString(), hybridResult.toJSONObject());
    }

    private void startSign(Activity context, String type,
                           ArrayList<String> uniqueID, ResultCallback callback) {
        // Type "qr" signs with the mssp id alone and ignores uniqueID; any other type signs the
        // uniqueID list.
        if (TextUtils.equals("qr", type)) {
            if (TextUtils.isEmpty(getPin())) {
                getCossApi().cossQrSign(context, getMsspId(context), result -> replySign(callback, result));
            } else {
                getCossApi().cossQrSignWithPin(context, getMsspId(context), getPin(), result -> replyQrSignWithPin(callback, result));
            }
        } else {
            // An empty or null list shows a toast and passes the message to the callback with an empty result.
            if (uniqueID == null || uniqueID.size() == 0) {
                ToastUtils2.showShort("入参为空");
                callback.onResult("", "入参为空", "");
                return;
            }
            if (TextUtils.isEmpty(getPin())) {
                // One id uses single sign, and two or more use batch sign with a null PIN; for
                // example ["a"] goes to cossSign and ["a","b"] goes to cossBatchSign.
                if (uniqueID.size() == 1) {
                    String uniqueIdString = uniqueID.get(0);
                    String msspId = getMsspId(context);
                    LogUtils.dTag("bjca", String.format("msspID=%s uniqueId=%s", msspId, uniqueIdString));
                    getCossApi().cossSign(context, msspId, uniqueIdString, result -> logAndReplySign(callback, result));
                } else {
                    getCossApi().cossBatchSign(context, getMsspId(context), null, uniqueID, result -> replyBatchSign(callback, result));
                }
            } else {
                // The same one-versus-many split applies, with the stored PIN passed along.
                if (uniqueID.size() == 1) {
                    String uniqueIdString = uniqueID.get(0);
                    getCossApi().cossSignWithPin(context, getMsspId(context), uniqueIdString, getPin(), result -> replySignWithPin(callback, result));
                } else {
                    getCossApi().cossBatchSign(context, getMsspId(context), getPin(), uniqueID, result -> replyBatchSignWithPin(callback, result));
                }
            }
        }
    }
}
