/*
 * Runs one signing job from the mobile side. It gets an access token, resolves the job ID, asks
 * the server to start the job, obtains a PIN if none was given, derives key material from the
 * device ID, a stored salt and the PIN, signs the server's data, and posts the signature back.
 * Control passes from startSigning through the AccessTokenTask callback to requestSignInit, then
 * ensurePin, finishSign and onSignResult; startSignWithImage also enters at requestSignInit. The
 * fields accessToken and authFlag are set in the token callback and read by later steps. Results
 * and errors go back through the activity's finish methods.
 */
package cn.org.bjca.signet.coss.impl.sign;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Base64;

import cn.org.bjca.gaia.assemb.exception.PkiException;
import cn.org.bjca.signet.coss.bean.CossSignPinResult;
import cn.org.bjca.signet.coss.bean.CossSignResult;
import cn.org.bjca.signet.coss.impl.CossApiCore;
import cn.org.bjca.signet.coss.impl.activity.SignetCossApiActivity;
import cn.org.bjca.signet.coss.impl.bean.CossQRContent;
import cn.org.bjca.signet.coss.impl.bean.CossQrIdContent;
import cn.org.bjca.signet.coss.impl.bean.protocol.CossSignFinishRequest;
import cn.org.bjca.signet.coss.impl.bean.protocol.CossSignFinishResponse;
import cn.org.bjca.signet.coss.impl.bean.protocol.CossSignInitData;
import cn.org.bjca.signet.coss.impl.bean.protocol.CossSignInitRequest;
import cn.org.bjca.signet.coss.impl.bean.protocol.CossSignInitResponse;
import cn.org.bjca.signet.coss.impl.cache.UserInfoStore;
import cn.org.bjca.signet.coss.impl.callback.CossDialogListener;
import cn.org.bjca.signet.coss.impl.callback.CossResultListener;
import cn.org.bjca.signet.coss.impl.callback.CossTaskListener;
import cn.org.bjca.signet.coss.impl.utils.CryptoUtils;
import cn.org.bjca.signet.coss.impl.utils.DeviceIdUtils;
import cn.org.bjca.signet.coss.impl.utils.FingerprintUtils;
import cn.org.bjca.signet.coss.impl.utils.HashUtils;
import cn.org.bjca.signet.coss.impl.utils.NetworkUtils2;
import cn.org.bjca.signet.coss.impl.utils.PinInputDialog;
import cn.org.bjca.signet.coss.impl.utils.PrefsListCodec;

public class JobConfirmTask {

    /**
     * Shared by every step for loading state, network calls, dialogs and finishing with a result.
     */
    SignetCossApiActivity activity;

    /**
     * May arrive null or empty; ensurePin then fills it from the PIN dialog or fingerprint result
     * before finishSign reads it.
     */
    String pinCode;


    private String userId;

    private UserInfoStore keyStore;
    /**
     * Overwritten with the resolved ID in requestSignInit, so the finish request and the returned
     * result carry the resolved value.
     */
    private String signJobId;
    private String appId;

    public JobConfirmTask(SignetCossApiActivity activity, String userId, String signJobId, String pinCode) {
        // Loading is shown before any field is set, so a device ID failure below finishes an
        // activity that is already showing progress.
        activity.showLoading();
        this.activity = activity;
        this.userId = userId;
        this.signJobId = signJobId;
        this.pinCode = pinCode;
        this.appId = CossApiCore.getInstance().getAppId();
        keyStore = UserInfoStore.getInstance(this.activity);
        // If the device ID cannot be read, the activity is finished with error 0x12200000.
        try {
            deviceId = DeviceIdUtils.getDeviceId(this.activity);
        } catch (PkiException e) {
            e.printStackTrace();
            activity.finishWithError("0x12200000", e.getMessage());

        }

    }

    /**
     * Used in finishSign as one input to key derivation.
     */
    private String deviceId;
    /**
     * Filled only by the AccessTokenTask callback and sent with the signinit request.
     */
    private String accessToken;

    // IDs starting with "SD_" are used as they are; otherwise the QR payload is decoded to get the job ID
    private String resolveQrContent(String signJobId){
        String result=signJobId;
        // For example, "SD_123" is returned unchanged and no decoding is tried.
        if(result.startsWith("SD_"))
        {
            return result;
        }
        // When the text is not a CossQRContent JSON object, the whole input is passed to
        // decodeContent instead of its O field.
        CossQRContent qrContent=PrefsListCodec.fromJson(result,CossQRContent.class);
        if(qrContent!=null)
        {
            result=qrContent.getO();
        }
        result=CryptoUtils.decodeContent(result);
        if(result!=null){
          // If the decoded text is not a CossQrIdContent object, the decoded text itself becomes
          // the job ID.
          CossQrIdContent qrIdContent =PrefsListCodec.fromJson(result,CossQrIdContent.class);
          if(qrIdContent!=null)
          {
              result=qrIdContent.getData();
          }
        }else{
            // A failed decode yields an empty string, which requestSignInit rejects before any
            // request is sent.
            result="";
        }
        return result;
    }

    public void startSigning() {
        // The string-pair callbacks end the activity, while the boolean-and-token callback
        // continues the signing flow.
        new AccessTokenTask(this.activity, userId, new CossDialogListener() {

            @Override
            public void onConfirm(String errCode, String errMsg) {
                activity.finishWithState(errCode, errMsg);
            }

            @Override
            public void onCancel(String errCode, String errMsg) {
                activity.finishWithError(errCode, errMsg);
            }

            @Override
            public void onConfirm(boolean authFlag, String accessToken) {
                // Kept so that fillResult and reportResult can attach certificate state later.
                JobConfirmTask.this.authFlag = authFlag;
                JobConfirmTask.this.accessToken = accessToken;
                // With request code 7 the seal function takes over with an empty argument and
                // signinit is not sent from here.
                if (activity.requestCode == 7) {

                    activity.hideLoading();
                    activity.invokeSealFunc("");

                } else {
                    requestSignInit("");

                }

            }
        }).execute();
    }

    /**
     * When true, a successful result gets cert state 0x82400001 and every reportResult call passes
     * the flag on.
     */
    private boolean authFlag = false;

    private void finishSign(final CossSignInitData signInitData) {
        activity.showLoading();
        String algoPolicy = signInitData.getAlgoPolicy();
        // Upper-cased so that the contains checks below match any casing of the policy.
        algoPolicy = algoPolicy.toUpperCase().trim();

        boolean isAuth = "AUTH".equalsIgnoreCase(signInitData.getSignType());

        String commonName="";
        String saltName="";
        // RSA is checked first, so a policy naming both RSA and SM2 uses the RSA keys; a policy
        // naming neither leaves both key names empty.
        if (algoPolicy.contains("RSA")) {
            commonName = isAuth ? "_RSA_AUTH_CERT" : "_RSA_SIGN_CERT";
            saltName = isAuth ? "_RSA_AUTH_RANDOM" : "_RSA_SIGN_RANDOM";
        } else if (algoPolicy.contains("SM2")) {
            commonName = isAuth ? "_SM2_AUTH_CERT" : "_SM2_SIGN_CERT";
            saltName = isAuth ? "_SM2_AUTH_RANDOM" : "_SM2_SIGN_RANDOM";
        }
        // The stored certificate is used as the hash input selector and is returned as the
        // result's cert.
        final String keyName = keyStore.getUserInfoWithFallback(userId, appId, commonName);
        String keyValue = keyStore.getUserInfoWithFallback(userId, appId, saltName);
        byte[] salt = Base64.decode(keyValue,Base64.NO_WRAP);
        byte[] toSignData = Base64.decode(signInitData.getData(),Base64.NO_WRAP);
        byte[] signParame = Base64.decode(signInitData.getSignParame(),Base64.NO_WRAP);
        String clientSignature = null;
        try {
            String version = keyStore.getUserInfoWithFallback(userId, appId, "_ALGO_VERSION");
            // Key material depends on the device ID bytes, the salt decoded above, the PIN bytes
            // and the stored algorithm version.
            byte[][] toSignDataArr = CryptoUtils.deriveKeys(deviceId.getBytes(), salt, pinCode.getBytes(), version);
            // Only CLEAR_DATA input is hashed first; any other data type is signed as received
            // from the server.
            if ("CLEAR_DATA".equalsIgnoreCase(signInitData.getDataType())) {
                toSignData = HashUtils.hash(keyName, toSignData);
            }
            // The catch below covers decode, derivation and signing failures alike, so no finish
            // request is sent when any of them throws.
            byte[][] signatures = CryptoUtils.sign(signParame, toSignDataArr, toSignData);
            // the three signature parts are sent joined by ';'
            clientSignature = Base64.encodeToString(signatures[0],Base64.NO_WRAP) + ";" + Base64.encodeToString(signatures[1],Base64.NO_WRAP) + ";" + Base64.encodeToString(signatures[2],Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            reportResult("0x12200000", e.getMessage());

            return;
        }

        CossSignFinishRequest finishRequest = new CossSignFinishRequest();

        // The token for signfinish is read from the store, not from the accessToken field used for
        // signinit.
        String accessToken = keyStore.getUserInfoWithFallback(userId, appId, "_TOKEN");

        finishRequest.setAccessToken(accessToken);

        finishRequest.setClientSignature(clientSignature);

        finishRequest.setSignJobId(this.signJobId);

        String url = "/mobile/v1/signfinish";
        NetworkUtils2.sendRequest(activity, url, finishRequest, CossSignFinishResponse.class, new CossResultListener<CossSignFinishResponse>() {
            @Override
            public void onResult(CossSignFinishResponse finishResponse) {
                String errorCode = String.valueOf(finishResponse.getStatus());
                // Status is turned into a string, so only a status of exactly 200 counts as
                // success.
                if (errorCode.equals("200")) {
                    String signature = finishResponse.getData().getSignature();

                    onSignResult(signature, keyName);
                } else {
                    String errorMessage = finishResponse.getMessage();
                    reportResult(errorCode, errorMessage);
                }
            }

            @Override
            public void onError(String code, String message) {
                reportResult(code, message);
            }
        });

    }

    private void requestSignInit(String imageData) {
        CossSignInitRequest request = new CossSignInitRequest();

        // Resolving here means a job ID given in QR form is decoded only once the token step has
        // succeeded.
        signJobId=resolveQrContent(signJobId);
        if (TextUtils.isEmpty(signJobId)) {
            reportResult("0x12200001","参数异常：签名任务ID格式错误");
            return;
        }

        request.setSignJobId(signJobId);

        request.setAccessToken(accessToken);

        // The image field is left unset when no image data is given, as with the empty string
        // passed from startSigning.
        if (!TextUtils.isEmpty(imageData)) {
            request.setImage(imageData);
        }

        String url = "/mobile/v1/signinit";

        NetworkUtils2.sendRequest(this.activity, url, request, CossSignInitResponse.class, new CossResultListener<CossSignInitResponse>() {
            @Override
            public void onResult(CossSignInitResponse signInitResponse) {
                String errorCode = String.valueOf(signInitResponse.getStatus());
                if (errorCode.equals("200")) {

                    // The init data is carried through PIN entry unchanged, so finishSign signs
                    // exactly what the server returned.
                    ensurePin(signInitResponse.getData());

                } else {
                    String errorMessage = signInitResponse.getMessage();
                    reportResult(errorCode, errorMessage);
                }
            }

            @Override
            public void onError(String code, String message) {
                reportResult(code, message);
            }
        });

    }

    // Without a PIN, the user is asked for one, by fingerprint if set up, else by the PIN dialog
    @SuppressLint("NewApi")
    private void ensurePin(final CossSignInitData signInitData) {
        if (TextUtils.isEmpty(pinCode)) {
            activity.hideLoading();

            // A stored fingerprint IV selects fingerprint authentication; without one the PIN
            // dialog is shown.
            String fingerIv = keyStore.getUserInfoWithFallback(userId, appId, "_FINGER_IV");
            if (TextUtils.isEmpty(fingerIv)) {

                PinInputDialog.show(activity, new PinInputDialog.PinInputListener() {
                    @Override
                    public void onCancel() {
                        reportResult("0x11000001", "用户取消操作");
                    }

                    @Override
                    public void onPinInput(String pin) {
                        pinCode = pin;
                        finishSign(signInitData);
                    }
                });
            } else {
                FingerprintUtils.authenticate(this.activity, this.userId, new CossTaskListener() {
                    @Override
                    public void onStart() {
                        // onStart ends the job with the same user-cancel code as the PIN dialog's
                        // cancel.
                        reportResult("0x11000001", "用户取消操作");
                    }

                    @Override
                    public void onRetry() {
                        // On retry the user falls back to typing the PIN, with the same handling
                        // as the plain dialog path.
                        PinInputDialog.show(activity, new PinInputDialog.PinInputListener() {
                            @Override
                            public void onCancel() {
                                reportResult("0x11000001", "用户取消操作");
                            }

                            @Override
                            public void onPinInput(String pin) {
                                pinCode = pin;
                                finishSign(signInitData);
                            }
                        });
                    }

                    @Override
                    public void onResult(String result) {
                        // The fingerprint result is used as the PIN for key derivation, and it is
                        // also what a PIN-extended result returns.
                        pinCode = result;
                        finishSign(signInitData);
                    }

                    @Override
                    public void onFailure(String error) {
                        reportResult("0x12200000", error);
                    }
                });
            }

        } else {
            finishSign(signInitData);

        }
    }


    private void onSignResult(String signature, String cert) {

        boolean PIN_CODE_EXTEND = false;
        // The code is read from the intent extra reqCode, not from activity.requestCode used in
        // startSigning.
        int requestCode = this.activity.getIntent().getExtras().getInt("reqCode");
        // Request codes 5, 7 and 19 return a CossSignPinResult that also carries the PIN used.
        if (requestCode == 5 ||
                requestCode == 7 ||
                requestCode == 19) {
            PIN_CODE_EXTEND = true;
        }

        CossSignResult result;
        if (PIN_CODE_EXTEND) {
            CossSignPinResult temp = new CossSignPinResult();
            fillResult(signature, cert, temp);
            temp.setPin(pinCode);
            result = temp;
        } else {
            result = new CossSignResult();
            fillResult(signature, cert, result);
        }
        this.activity.finishWithObject(result);
    }

    /**
     * Skips the token step, so accessToken keeps whatever startSigning's callback stored and stays
     * null if that callback has not run.
     */
    public void startSignWithImage(String imageData) {
        this.activity.showLoading();

        requestSignInit(imageData);
    }

    final void reportResult(String errCode, String message) {
        // Errors are routed through finishWithCertState so the auth flag travels with every
        // failure.
        this.activity.finishWithCertState(errCode, message, authFlag);
    }

    /**
     * The certSn argument receives the stored certificate value passed in as keyName.
     */
    private void fillResult(String signature, String certSn, CossSignResult result) {
        result.setErrCode("0x00000000");
        result.setErrMsg("成功");
        if (this.authFlag) {
            result.setCertState("0x82400001");
        }

        result.setCert(certSn);

        result.setSignature(signature);

        result.setSignId(signJobId);

    }
}
