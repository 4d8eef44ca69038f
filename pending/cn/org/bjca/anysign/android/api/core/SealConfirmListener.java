/*
 * Handles the writing-panel callbacks for a seal signature and turns a confirmed drawing into a
 * filled-in seal object and a result for the caller. onCameraConfirm and onVideoConfirm record
 * captured evidence before confirmation. onConfirm then renders the bitmaps, hashes the image and
 * stroke data into evidence slots, and stamps fixed device metadata on the Script. It also looks
 * up identity data for the current signIndex, fills sealSignResult, destroys the activity and
 * calls the result listener. All state lives on the shared SignatureActivity. Clearing
 * singleInputApi turns any later onConfirm into a no-op.
 */
package cn.org.bjca.anysign.android.api.core;

import android.graphics.Bitmap;
import android.util.Base64;

import cn.org.bjca.anysign.Interface.BJCAAnySignOnConfirmListener;
import cn.org.bjca.anysign.android.api.core.core.bean.seal.SealCertOID;
import cn.org.bjca.anysign.android.api.core.core.bean.seal.SealEvidenceObj;
import cn.org.bjca.anysign.android.api.core.core.bean.signature.Device;
import cn.org.bjca.anysign.android.api.core.core.bean.signature.Script;
import cn.org.bjca.anysign.android.api.core.domain.AnySignBuild;
import cn.org.bjca.anysign.android.api.core.domain.DataType;
import cn.org.bjca.anysign.android.api.core.domain.SignatureType;
import cn.org.bjca.anysign.android.api.core.utils.DeviceIdUtils;
import cn.org.bjca.anysign.android.api.core.utils.StringEncoder;
import cn.org.bjca.anysign.android.api.core.utils.crypto.CryptoUtils;
import cn.org.bjca.anysign.android.api.core.utils.identity.IdentifyInfo;
import cn.org.bjca.anysign.android.api.exceptions.AnySignLogger;
import cn.org.bjca.anysign.core.BJCAAnySignAbsSingleInputApi;
import cn.org.bjca.anysign.core.SignatureParams;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * ClassName: SealConfirmListener
 * <p>
 * Description:处理用户点击书写面板的确定按钮，生成印章签名数据并回调结果
 *
 */
class SealConfirmListener implements BJCAAnySignOnConfirmListener {

    /**
     * Every callback reads and writes fields of this activity: sealSignObj, sealSignResult,
     * singleInputApi, signatureParams and the listeners. The listener keeps no state of its own.
     */
    final SignatureActivity activity;

    SealConfirmListener(SignatureActivity signatureActivity) {
        this.activity = signatureActivity;
    }

    @Override
    public void onCameraConfirm(byte[] img_bytes) {
        // sealSignResult and sealSignObj must already exist here, because both are dereferenced
        // without a null check. This differs from onVideoConfirm.
        activity.sealSignResult.eviPic = img_bytes;
        if (activity.sealSignObj.isAddEvidence){
            // The evidence hash covers the raw photo bytes as given, before any Base64 encoding.
            String hash = CryptoUtils.sm3Hex(img_bytes);
            int curIndex = activity.sealSignObj.getEviIndex();
            activity.sealSignObj.addEvidence(activity.sealSignObj,curIndex,hash,DataType.IMAGE_PNG,"hash/evidence");

            if (activity.sealSignObj.PhotoArray == null)
                activity.sealSignObj.PhotoArray = new ArrayList<SealEvidenceObj>();
            // The list is emptied before adding, so PhotoArray only ever holds the latest photo. A
            // second photo replaces the first.
            activity.sealSignObj.PhotoArray.clear();
            SealEvidenceObj evi = new SealEvidenceObj();
            evi.Format = "image/png";
            // NO_WRAP gives single-line Base64 without line breaks.
            evi.Content = Base64.encodeToString(img_bytes, Base64.NO_WRAP);
            evi.BioType = 1040;
            activity.sealSignObj.PhotoArray.add(evi);
        }
    }

    @Override
    public void onCancel() {
        // With singleInputApi null, a later onConfirm returns at its first check.
        activity.singleInputApi = null;
        if (activity.sealResultListener != null) {
            activity.sealResultListener.onCancel(activity.signIndex, SignatureType.SIGN_TYPE_SIGN);
        }
    }

    @Override
    public void onConfirm() {
        SealSignObj signatureObj = activity.sealSignObj;
        // Nothing happens if the panel has already been released or no seal object is loaded. This
        // also keeps a second confirm from reporting twice.
        if (activity.singleInputApi == null || signatureObj == null)
            return;
        float dpRatio = activity.configManager.getDpToPixalRatio();

        try {
            Bitmap toSaveBit = null;
            Bitmap toShow = null;
            // The density ratio picks how the two bitmaps are made. At ratio 2.0 the saved bitmap
            // is rendered at SIG_SCALE_RATIO and a separate 1.0 rendering is shown. At 3.0 both
            // come from one 1.0 rendering, and the shown one is a mutable ARGB_8888 copy so it
            // shares no pixels with the saved one.
            if (dpRatio < 2.9f) {
                toSaveBit = activity.singleInputApi.scaleSignature(AnySignBuild.SIG_SCALE_RATIO);
                signatureObj.signature = toSaveBit;
                toShow = activity.singleInputApi.scaleSignature(1.0f);
            } else {
                toSaveBit = activity.singleInputApi.scaleSignature(1.0f);
                signatureObj.signature = toSaveBit;
                toShow = toSaveBit.copy(Bitmap.Config.ARGB_8888, true);
            }

            // Keep this call after the bitmap is assigned and before getImageBytes() is hashed, so
            // that the hash sees the prepared object.
            signatureObj.prepare();
            // 添加签名图片数据。
            String signature_hash = CryptoUtils.sm3Hex(signatureObj.getImageBytes());
            // Slot 1 is fixed for the signature image hash. Photo and video evidence use the index
            // from getEviIndex().
            signatureObj.addEvidence(signatureObj, 1, signature_hash, DataType.IMAGE_PNG, "hash/script");
            // 添加script数据
            if (signatureObj.Script == null) {
                signatureObj.Script = new Script();
            }
            // When no preset params exist, the strokes come from the panel. If getmToShow_sign()
            // returns null, Data and Count keep their old values and no script-data hash is added.
            if (activity.signatureParams == null) {
                // Masking with 0xffffff drops the alpha byte. For example, 0xFF0000FF becomes 255
                // and is stored as "255".
                signatureObj.Script.Color = Integer
                        .toString(signatureObj.penColor & 0xffffff);
                SignatureParams showSign = activity.singleInputApi.getmToShow_sign();

                if (showSign != null) {
                    signatureObj.Script.Data = StringEncoder.encode(showSign.pointStrackString);
                    // Count is the number of newline-separated stroke lines: "a\nb\nc" gives 3.
                    // split drops trailing empty strings, so a final newline adds nothing, and an
                    // empty string still gives 1.
                    signatureObj.Script.Count = String.valueOf(showSign.pointStrackString
                            .toString().split("\n").length);
                    // The script-data hash is computed over the bytes decoded from Data, not over
                    // its Base64 text, so Data must be valid Base64 for this to succeed.
                    String ds_hash = CryptoUtils.sm3Hex(Base64.decode(signatureObj.Script.Data,Base64.NO_WRAP));
                    signatureObj.Points.CertOID.addEvidence(0, ds_hash,
                            DataType.IMAGE_PNG, "hash/scriptdata",SealCertOID.SCRIPTHASH);
                }

            } else {
                // With a custom signature, the preset params are replaced by the panel's current
                // ones. If that call returns null, the dereference below throws and the catch
                // reports a cancel.
                if (signatureObj.customSignature != null) {
                    activity.signatureParams = activity.singleInputApi.getmToShow_sign();
                }
                signatureObj.Script.Color = Integer
                        .toString(signatureObj.penColor & 0xffffff);
                signatureObj.Script.Data = StringEncoder.encode(activity.signatureParams.pointStrackString);
                signatureObj.Script.Count = String.valueOf(activity.signatureParams.pointStrackString.toString().split("\n").length);
                String ds_hash = CryptoUtils.sm3Hex(Base64.decode(signatureObj.Script.Data,Base64.NO_WRAP));
                signatureObj.Points.CertOID.addEvidence(0, ds_hash,
                        DataType.IMAGE_PNG, "hash/scriptdata",SealCertOID.SCRIPTHASH);
            }

            // A new Device is built on each confirm, replacing any earlier one, and filled with
            // fixed values plus the device id and model name.
            signatureObj.Script.Device = new Device();
            signatureObj.Script.Device.Width = 99999;
            signatureObj.Script.Device.Height = 99999;
            signatureObj.Script.Device.DeviceID = DeviceIdUtils.getDeviceId(activity);
            signatureObj.Script.Device.DeviceName = "ANDROID_PAD_" + android.os.Build.MODEL;
            signatureObj.Script.Device.DriverVer = "Android_miniCoreV2.5.4";
            signatureObj.Script.Device.PressMax = "1024";
            signatureObj.Script.Device.SampleRate = "1024";
            signatureObj.Script.RefHeight = 400;
            signatureObj.Script.RefWidth = 200;
            // Without a listener the seal object is still filled and the panel released, but no
            // result is delivered.
            if (activity.sealResultListener != null) {

                //装载一些signResult的成员
                String transId = "";
                String bjcaIdentityResult = "";
                String bjcaIdentityResultMsg = "";
                // The loop does not stop at the first match, so the last IdentifyInfo with this
                // index wins. If nothing matches, all three strings stay empty.
                Iterator<IdentifyInfo> iterable = SignatureActivity.sealMemcache.getIdenfityObjs().iterator();
                while (iterable.hasNext()) {
                    IdentifyInfo p = iterable.next();
                    if (p.index == activity.signIndex) {
                        transId = p.value;
                        bjcaIdentityResult = p.status;
                        bjcaIdentityResultMsg = p.extraInfo;
                    }
                }

                activity.sealSignResult.signIndex = activity.signIndex;
                activity.sealSignResult.signType = SignatureType.SIGN_TYPE_SIGN;
                activity.sealSignResult.resultCode = 0;
                activity.sealSignResult.signature = toShow;
                activity.sealSignResult.transId = transId;
                activity.sealSignResult.bjcaIdentityResult = bjcaIdentityResult;
                activity.sealSignResult.bjcaIdentityResultMsg = bjcaIdentityResultMsg;
                activity.sealSignResult.isMaxOCR = BJCAAnySignAbsSingleInputApi.isMaxOCR;
                // The activity is destroyed before the listener is called.
                activity.destroy();
                activity.sealResultListener.onSignResult(activity.sealSignResult);
            }
            // Dropping the bitmap reference and the panel marks this confirm as done.
            signatureObj.signature = null;
            activity.singleInputApi = null;
        } catch (Throwable t) {
            String msg = t.getMessage();
            if (msg != null) {
                AnySignLogger.w_full(msg);
            }

            if (t instanceof OutOfMemoryError) {
                if (activity.sealResultListener != null) {
                    String transId = "";
                    String bjcaIdentityResult = "";
                    String bjcaIdentityResultMsg = "";
                    Iterator<IdentifyInfo> iterable = SignatureActivity.sealMemcache.getIdenfityObjs().iterator();
                    while (iterable.hasNext()) {
                        IdentifyInfo p = iterable.next();
                        if (p.index == activity.signIndex) {
                            transId = p.value;
                            bjcaIdentityResult = p.status;
                            bjcaIdentityResultMsg = p.extraInfo;
                        }
                    }
                    activity.sealSignResult.signIndex = activity.signIndex;
                    activity.sealSignResult.signType = SignatureType.SIGN_TYPE_SIGN;
                    // This non-zero code is set only on this out-of-memory path. The signature
                    // field is left untouched.
                    activity.sealSignResult.resultCode = 31010404;
                    activity.sealSignResult.transId = transId;
                    activity.sealSignResult.bjcaIdentityResult = bjcaIdentityResult;
                    activity.sealSignResult.bjcaIdentityResultMsg = bjcaIdentityResultMsg;
                    activity.sealSignResult.isMaxOCR = BJCAAnySignAbsSingleInputApi.isMaxOCR;
                    activity.destroy();
                    activity.sealResultListener.onSignResult(activity.sealSignResult);
                }

            } else {
                // onCancel clears singleInputApi and sends the cancel to the listener, if one is
                // set.
                onCancel();
            }

        }

    }

    @Override
    public void onDismiss() {
        // Dismiss only forwards signIndex and the type. No seal data is changed.
        if (activity.sealResultListener != null) {
            activity.sealResultListener.onDismiss(activity.signIndex,
                    SignatureType.SIGN_TYPE_SIGN);
        }
    }

    @Override
    public void onVideoConfirm(String video_path) {
        // Unlike onCameraConfirm, this path checks for a missing result or path first.
        if (activity.sealSignResult == null || video_path == null)
            return;
        activity.sealSignResult.eviVideo = video_path;
        if (activity.sealSignObj.isAddEvidence) {
            // The hash covers the path string's bytes in the default charset, not the video file's
            // content.
            String hash = CryptoUtils.sm3Hex(video_path.getBytes());
            int curIndex = activity.sealSignObj.getEviIndex();
            activity.sealSignObj.addEvidence(activity.sealSignObj, curIndex, hash, DataType.MEDIA_MP4, "hash/evidence");
        }
    }
}
