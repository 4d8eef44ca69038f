// Stand-in for the BJCA COSS collaborative-signing SDK entry point (a vendor SDK, not served): the CA
// signing service is not available here, so every call answers through its callback with an error;
// no key is made and nothing is signed.
package cn.org.bjca.signet.coss.api;

import android.app.Activity;
import android.content.Context;

import cn.org.bjca.signet.coss.bean.CossBatchSignResult;
import cn.org.bjca.signet.coss.bean.CossGetSignPicResult;
import cn.org.bjca.signet.coss.bean.CossGetUserStateResult;
import cn.org.bjca.signet.coss.bean.CossReqCertResult;
import cn.org.bjca.signet.coss.bean.CossResultBase;
import cn.org.bjca.signet.coss.bean.CossSetSignImgResult;
import cn.org.bjca.signet.coss.bean.CossSignPinResult;
import cn.org.bjca.signet.coss.bean.CossSignResult;
import cn.org.bjca.signet.coss.enums.CertType;
import cn.org.bjca.signet.coss.enums.SetSignImgType;
import cn.org.bjca.signet.coss.impl.CossApiCore;

import java.util.ArrayList;

public class SignetCossApi {
    /** The SDK's "service unreachable" code. */
    public static final String ERR_NOT_AVAILABLE = "0x14000001";
    public static final String MSG_NOT_AVAILABLE = "CA签名服务不可用 (CA service not available)";

    private static SignetCossApi instance;

    private final String appId;
    private final String serviceUrl;
    private int privacyMode;

    private SignetCossApi(String appId, String serviceUrl) {
        this.appId = appId;
        this.serviceUrl = serviceUrl;
        CossApiCore.getInstance().init(appId);
    }

    public static synchronized SignetCossApi getCossApiInstance(String appId, String serviceUrl) {
        if (instance == null || !instance.appId.equals(appId) || !instance.serviceUrl.equals(serviceUrl)) {
            instance = new SignetCossApi(appId, serviceUrl);
        }
        return instance;
    }

    public void setShowPrivacyMode(Context context, int mode) {
        privacyMode = mode;
    }

    public void cossReqCert(Activity activity, String authCode, CossCallBack<CossReqCertResult> callBack) {
        fail(new CossReqCertResult(), callBack);
    }

    public void cossGetUserState(Context context, String msspId, CossCallBack<CossGetUserStateResult> callBack) {
        fail(new CossGetUserStateResult(), callBack);
    }

    public void cossGetSignPic(Context context, String msspId, String picType,
                               CossCallBack<CossGetSignPicResult> callBack) {
        fail(new CossGetSignPicResult(), callBack);
    }

    /** No certificate is ever stored by this stand-in, so there is nothing to clear. */
    public void cossClearCert(Context context, String msspId, CertType certType) {
    }

    public void cossQrSign(Activity activity, String msspId, CossCallBack<CossSignResult> callBack) {
        fail(new CossSignResult(), callBack);
    }

    public void cossQrSignWithPin(Activity activity, String msspId, String pin,
                                  CossCallBack<CossSignResult> callBack) {
        fail(new CossSignResult(), callBack);
    }

    public void cossSign(Activity activity, String msspId, String signJobId, CossCallBack<CossSignResult> callBack) {
        fail(new CossSignResult(), callBack);
    }

    public void cossSignWithPin(Activity activity, String msspId, String signJobId, String pin,
                                CossCallBack<CossSignResult> callBack) {
        fail(new CossSignResult(), callBack);
    }

    public void cossBatchSign(Activity activity, String msspId, String pin, ArrayList<String> signJobIds,
                              CossCallBack<CossBatchSignResult> callBack) {
        fail(new CossBatchSignResult(), callBack);
    }

    public void cossSetSignatureImage(Activity activity, String msspId, SetSignImgType type,
                                      CossCallBack<CossSetSignImgResult> callBack) {
        fail(new CossSetSignImgResult(), callBack);
    }

    public void cossSignChallengePinBackPin(Activity activity, String msspId, String pin,
                                            CossCallBack<CossSignPinResult> callBack) {
        fail(new CossSignPinResult(), callBack);
    }

    private static <T extends CossResultBase> void fail(T result, CossCallBack<T> callBack) {
        result.setErrCode(ERR_NOT_AVAILABLE);
        result.setErrMsg(MSG_NOT_AVAILABLE);
        if (callBack != null) {
            callBack.onCossResult(result);
        }
    }
}
