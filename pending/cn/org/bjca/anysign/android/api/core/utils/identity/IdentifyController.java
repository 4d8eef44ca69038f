/*
 * Drives a name-and-ID-number identity check for one signature slot and records its outcome.
 * startIdentify shows a loading dialog, initializes the identify SDK and POSTs its auth info.
 * Every later step reports back through sendMessage or sendResultMessage, which queue messages on
 * the IdentifyHandler held in handler, so listeners running on worker threads hand control back to
 * that handler's thread. The handler steps through MSG_IDENTIFY and MSG_REQUEST_AUTH, then
 * MSG_AUTH_SUCCESS or MSG_AUTH_FAILURE, and both of those end in handleIdentifyResult. The
 * listeners and the handler read context, name, idNumber, dialog and successStatus directly.
 */
package cn.org.bjca.anysign.android.api.core.utils.identity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.org.bjca.anysign.android.api.Interface.OnSealSignResultListener;
import cn.org.bjca.anysign.android.api.Interface.OnSignatureResultListener;
import cn.org.bjca.anysign.android.api.core.AnySignMemcache;
import cn.org.bjca.anysign.android.api.core.AnySignSealMemcache;
import cn.org.bjca.anysign.android.api.core.domain.SealSignResult;
import cn.org.bjca.anysign.android.api.core.domain.SignResult;
import cn.org.bjca.anysign.android.api.core.domain.SignatureType;
import cn.org.bjca.anysign.android.api.core.utils.DeviceIdUtils;
import cn.org.bjca.identifycore.enums.CtidActionType;
import cn.org.bjca.identifycore.enums.CtidModelEnum;
import cn.org.bjca.identifycore.impl.BJCAIdentifyAPI;
import cn.org.bjca.identifycore.params.CtidReturnParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IdentifyController {
    /**
     * Message codes shared by the listeners, the callback and IdentifyHandler; each code selects
     * one case in IdentifyHandler.handleMessage.
     */
    static final int MSG_IDENTIFY = 0;

    static final int MSG_REQUEST_AUTH = 1;

    static final int MSG_AUTH_SUCCESS = 2;

    static final int MSG_AUTH_FAILURE = 3;

    /**
     * Status that both initialCtidIdentify and the identify callback must return for a step to
     * count as passed; it is compared with equals.
     */
    String successStatus = "0x0000";

    Context context;
    private int signIndex;
    private String bizType;

    /**
     * Reported as the failure reason whenever a POST fails at transport level, in place of the
     * listener's own error text.
     */
    String networkErrorMessage = "网络异常";

    /**
     * name and idNumber are copied into the BJCAAuthModel when the handler reaches MSG_IDENTIFY.
     */
    String name = "";

    String idNumber = "";

    /**
     * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
     * that constructs this controller; that thread must have a Looper.
     */
    Handler handler = new IdentifyHandler(this);

    /**
     * Set by startIdentify; the handler and AuthSubmitListener show and dismiss it, checking for
     * null first.
     */
    LoadingDialog2 dialog;

    /**
     * Carries a successful submit result from AuthSubmitListener to the handler as message.obj;
     * status is package-visible because the handler reads that field directly.
     */
    public class IdentifyResult {
        String status;

        private String resultMessage;
        private String certificate;
        private String transId;
        private String sealData;
        private String imageData;
        private String timestamp;
        private String serialNumber;
        private String extraInfo;
        private String errorCode;
        private String errorMessage;

        public String getStatus() {
            return status;
        }

        public String getResultMessage() {
            return resultMessage;
        }

        public String getCertificate() {
            return certificate;
        }

        public String getTransId() {
            return transId;
        }

        public String getSealData() {
            return sealData;
        }

        public String getImageData() {
            return imageData;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public String getExtraInfo() {
            return extraInfo;
        }

        public String getErrorCode() {
            return errorCode;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public void setResultMessage(String resultMessage) {
            this.resultMessage = resultMessage;
        }

        public void setCertificate(String certificate) {
            this.certificate = certificate;
        }

        public void setTransId(String transId) {
            this.transId = transId;
        }

        public void setSealData(String sealData) {
            this.sealData = sealData;
        }

        public void setImageData(String imageData) {
            this.imageData = imageData;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public void setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
        }

        public void setExtraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
        }

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        public void setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
    /**
     *
     * 签署人识别构造方法
     *
     * @param context
     *
     * 应用上下文
     *
     * @param name
     *
     * 名字
     *
     * @param idNumber
     *
     * 身份证号码
     * @param signIndex
     * @param bizType
     *
     */
    public IdentifyController(Context context, String name, String idNumber, int signIndex, String bizType) {
        // signIndex and bizType decide which cache entry and which result listener
        // handleIdentifyResult uses; bizType must be non-null because it is compared with equals.
        this.context = context;
        this.name = name;
        this.idNumber = idNumber;
        this.signIndex = signIndex;
        this.bizType = bizType;
    }
    /**
     *
     * 启动签署人识别流程
     *
     */
    public void startIdentify() {
        // 设置身份识别服务的基础URL
        BJCAIdentifyAPI.setAuthUrl(context, IdentityConfig.getInstance().getBaseUrl());
        // 显示加载对话框
        dialog = new LoadingDialog2(context, "");
        // Shown before initialCtidIdentify so that the wait covers the SDK call and the first
        // POST; the handler dismisses it at MSG_IDENTIFY or on failure.
        dialog.show();
        // 初始化身份识别操作
        CtidReturnParams ctidReturnParams = BJCAIdentifyAPI.initialCtidIdentify(context, CtidModelEnum.MODEL_0X42, CtidActionType.AUTH_ACTION);
        // 检查初始化操作是否成功
        if(ctidReturnParams.getStatus().equals(successStatus)){

            // 创建参数映射表
            Map<String, String> map = new HashMap<>();
            // 将身份识别信息添加到映射表中
            map.put("authInfo", ctidReturnParams.getValue());
            // 发送POST请求到服务器，获取证书
            HttpUtils.post(context, IdentityConfig.getInstance().getBaseUrl() + IdentityConfig.getInstance().getApplyCertPath(), map, new AuthResultListener(this));

        }else {
            // 发送认证失败消息
            sendMessage(MSG_AUTH_FAILURE, ctidReturnParams.getMessage());
        }
    }
    /**
     * 发送身份验证结果消息到消息队列。
     *
     * 此方法创建一个包含身份验证结果的消息，并将其发送到消息队列中，交由处理器处理。
     *
     * @param msg 标识消息类型的整数，例如 MSG_AUTH_SUCCESS。
     * @param result 身份验证结果的对象，包含了身份验证的详细信息。
     */
    void sendResultMessage(int msg, IdentifyResult result) {
        // 获得消息对象
        Message message = Message.obtain();
        // 设置消息类型
        message.what = msg;
        // 设置消息携带的数据
        message.obj = result;
        // 通过处理器发送消息
        handler.sendMessage(message);
    }
    /**
     * 向消息处理器发送消息。
     * @param msg 消息类型，用于指定身份识别的结果状态。
     * @param message 具体的消息内容，用于传递发送给处理器的数据。
     *
     * 说明：该方法用于在IdentifyController中向消息处理器传递信息。根据提供的消息类型和内容，
     * 将消息发送给处理器进行进一步的处理。这里处理的消息通常与身份识别的结果相关。
     */
    void sendMessage(int msg, String message) {
        // 创建一个空的消息对象
        Message message2 = Message.obtain();
        // 设置消息的类型
        message2.what = msg;
        // 设置消息的具体内容
        message2.obj = message;
        // 使用处理器发送消息
        handler.sendMessage(message2);
    }
    /**
     * 处理身份鉴别结果。
     * 根据鉴别结果更新相关信息或发送结果通知。
     *
     * @param ctidResultStatus 鉴别结果的状态，可能为"SUCCESS"或其它表示失败的状态。
     * @param ctidResultValue 鉴别结果的详细值，包括成功时的交易流水号或失败时的错误信息。
     */
    void handleIdentifyResult(String ctidResultStatus, String ctidResultValue) {
        // 如果鉴别成功
        if (ctidResultStatus.equals("SUCCESS")) {
            // 根据签名索引调整索引值
            int i = signIndex;
            // Slot numbers of 200 and above are shifted down by 200 before matching cache entries,
            // e.g. signIndex 203 matches index 3, while 5 stays 5.
            if (i >= 200) {
                i -= 200;
            }
            // 根据业务类型更新身份验证信息
            if (bizType.equals("sps")) {
                // The signature cache is used only when bizType equals "sps"; any other value goes
                // to the seal cache.
                AnySignMemcache anySignMemcache = AnySignMemcache.getInstance();
                List<IdentifyInfo> identifyObjs = anySignMemcache.getIdenfityObjs();
                // Every entry with a matching index is updated, so duplicates all get the
                // transaction number. If none matches, nothing is recorded, but
                // DeviceIdUtils.onIdentifySuccess still runs with the unshifted signIndex.
                for (IdentifyInfo obj:identifyObjs){
                    if (obj.index == i) {
                        obj.value = ctidResultValue;
                        obj.status = "SUCCESS";
                    }
                }
            } else {
                AnySignSealMemcache anySignSealMemcache = AnySignSealMemcache.getInstance();
                List<IdentifyInfo> identifyObjs = anySignSealMemcache.getIdenfityObjs();
                // Same update as the signature branch, applied to the seal cache's entries.
                for (IdentifyInfo obj:identifyObjs){
                    if (obj.index == i) {
                        obj.value = ctidResultValue;
                        obj.status = "SUCCESS";
                    }
                }
            }
            // 识别成功后的后续处理
            DeviceIdUtils.onIdentifySuccess(context, signIndex, bizType);
        } else {
            // 如果鉴别失败，根据业务类型发送相应的结果通知
            if (bizType.equals("sps")) {
                // On failure nothing is stored in the caches; the outcome reaches the caller only
                // through the registered result listener, and when none is set no one is told.
                AnySignMemcache anySignMemcache = AnySignMemcache.getInstance();
                OnSignatureResultListener onSignatureResultListener = null;
                if (null != anySignMemcache) {
                    onSignatureResultListener = anySignMemcache.getOnSignatureResultListener();
                }
                if (null != onSignatureResultListener) {
                    // ctidResultStatus is "FAIL" when the handler calls this for a failure, and
                    // ctidResultValue carries the reason text.
                    SignResult result = new SignResult();
                    int i = signIndex;
                    if (i >= 200) {
                        i -= 200;
                    }
                    result.signType = SignatureType.SIGN_TYPE_SIGN;
                    // The signature result reports the shifted index, e.g. 203 becomes 3.
                    result.signIndex = i;
                    result.bjcaIdentityResult = ctidResultStatus;
                    result.bjcaIdentityResultMsg = ctidResultValue;
                    onSignatureResultListener.onSignResult(result);
                }
            } else {
                AnySignSealMemcache anySignSealMemcache = AnySignSealMemcache.getInstance();
                OnSealSignResultListener onSignatureResultListener = null;
                if (null != anySignSealMemcache) {
                    onSignatureResultListener = anySignSealMemcache.getOnSignatureResultListener();
                }
                if (null != onSignatureResultListener) {
                    SealSignResult result = new SealSignResult();
                    result.signType = SignatureType.SIGN_TYPE_SIGN;
                    // The seal result reports signIndex as given, without the 200 shift.
                    result.signIndex = signIndex;
                    result.bjcaIdentityResult = ctidResultStatus;
                    result.bjcaIdentityResultMsg = ctidResultValue;
                    onSignatureResultListener.onSignResult(result);
                }
            }
        }
    }
}
