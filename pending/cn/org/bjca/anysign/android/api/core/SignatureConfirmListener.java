/*
 * Handles the writing-panel callbacks for a handwritten signature and builds its result. Photo and
 * video callbacks store evidence on a lazily created signResult. onConfirm hashes that evidence
 * when the camera mode matches and picks identity data from signMemcache. It then encodes the
 * stroke track into signatureObj.Points through GenUtil, renders the bitmaps, fits SignRule and
 * ImageSize to the shown bitmap, refreshes the object and reports. signIndex carries an offset of
 * 200: every index sent to the listener has 200 subtracted.
 */
package cn.org.bjca.anysign.android.api.core;

import android.graphics.Bitmap;

import cn.org.bjca.anysign.Interface.BJCAAnySignOnConfirmListener;
import cn.org.bjca.anysign.android.api.core.domain.AnySignBuild;
import cn.org.bjca.anysign.android.api.core.domain.BJCAAnySignAVType;
import cn.org.bjca.anysign.android.api.core.domain.BJCAIdentityType;
import cn.org.bjca.anysign.android.api.core.domain.BioType;
import cn.org.bjca.anysign.android.api.core.domain.DataType;
import cn.org.bjca.anysign.android.api.core.domain.SignResult;
import cn.org.bjca.anysign.android.api.core.domain.SignatureType;
import cn.org.bjca.anysign.android.api.core.utils.crypto.CryptoUtils;
import cn.org.bjca.anysign.android.api.core.utils.identity.IdentifyInfo;
import cn.org.bjca.anysign.android.api.exceptions.AnySignLogger;
import cn.org.bjca.anysign.config.BJCAAnySignConfigManager;
import cn.org.bjca.anysign.core.BJCAAnySignAbsSingleInputApi;
import cn.org.bjca.anysign.core.SignatureParams;

import java.util.Iterator;

/**
 * ClassName: SignatureConfirmListener
 * <p>
 * Description:处理用户点击书写面板的确定按钮，生成签名数据并回调结果
 *
 */
class SignatureConfirmListener implements BJCAAnySignOnConfirmListener {

    /**
     * Every callback works through this activity's signatureObj, signResult, singleInputApi and
     * listener fields.
     */
    final SignatureActivity activity;

    SignatureConfirmListener(SignatureActivity signatureActivity) {
        this.activity = signatureActivity;
    }

    @Override
    public void onCameraConfirm(byte[] img_bytes) {
        // signResult is created on first use, so camera, video or confirm may arrive in any order.
        if (activity.signResult == null)
            activity.signResult = new SignResult();
        if (img_bytes != null) {
            activity.signResult.eviPic = img_bytes;
        }
    }

    @Override
    public void onCancel() {
        if (activity.signatureResultListener != null) {
            // The reported index has the 200 offset removed: signIndex 203 is sent as 3.
            activity.signatureResultListener.onCancel(activity.signIndex - 200, SignatureType.SIGN_TYPE_SIGN);
        }
        activity.singleInputApi = null;
    }

    @Override
    public void onConfirm() {
        // A confirm after the panel has been released, or after a cancel, does nothing.
        if (activity.singleInputApi == null)
            return;
        // This local is taken before loadSignatureObj(). Later steps use both this local and
        // activity.signatureObj, which refer to the same object unless that call reassigns the
        // field.
        Signature signatureObj = activity.signatureObj;
        // A true return from loadSignatureObj() ends the confirm without building a result.
        if (activity.loadSignatureObj())
            return;
        if (activity.signResult == null)
            activity.signResult = new SignResult();

        // 保存签名之前，添加媒体证据的hash值到签名数据结构对应字段
        if (activity.signatureObj.openCamera && activity.signatureObj.bjcaAnySignAVType == BJCAAnySignAVType.BJCAAnySign_AVType_PHOTO) {
            if (activity.signResult.eviPic != null) {
                if (activity.signatureObj.isAddEvidence) {
                    if (activity.signatureObj.isAddEvidence && activity.signResult.eviPic != null) {
                        String hash = CryptoUtils.sm3Hex(activity.signResult.eviPic);
                        int eviIndex = activity.signatureObj.getEviIndex();
                        activity.signatureObj.addEvidence(activity.signatureObj, eviIndex, hash, BioType.SIGNATURE_ACTION_PHOTO, DataType.IMAGE_PNG);
                    }
                }
            }
        } else if (activity.signatureObj.openCamera && activity.signatureObj.bjcaAnySignAVType == BJCAAnySignAVType.BJCAAnySign_AVType_VIDEO) {
            if (activity.signResult.eviVideo != null) {
                if (activity.signatureObj.isAddEvidence) {
                    if (activity.signatureObj.isAddEvidence && activity.signResult.eviVideo != null) {
                        String hash = CryptoUtils.sm3Hex(activity.signResult.eviVideo.getBytes());
                        int eviIndex = activity.signatureObj.getEviIndex();
                        activity.signatureObj.addEvidence(activity.signatureObj, eviIndex, hash, BioType.VIDEO_SIGNER_ACTIVE, DataType.MEDIA_MP4);
                    }
                }
            }
        }
        BJCAAnySignConfigManager cm = BJCAAnySignConfigManager.getInstance(activity);

        //控件index
        int index = activity.signIndex;
        // The index is normalized for the identity lookup: 205 becomes 5, while 7 is left as 7.
        if (index >= 200) {
            index -= 200;
        }

        //装载一些signResult的成员
        String transId = "";
        String bjcaIdentityResult = "";
        String bjcaIdentityResultMsg = "";
        String bjcaIdentityType = "";
        Iterator<IdentifyInfo> iterable = SignatureActivity.signMemcache.getIdenfityObjs().iterator();
        while (iterable.hasNext()) {
            IdentifyInfo p = iterable.next();
            if (p.index == index) {
                // Only these two identity types produce a label. Any other type leaves
                // bjcaIdentityType empty.
                if (p.identityType == BJCAIdentityType.BJCAID2F) {
                    bjcaIdentityType = "bjca-online";
                } else if (p.identityType == BJCAIdentityType.CustomizeIdentity) {
                    bjcaIdentityType = "custom";
                }
                // No break follows, so the last matching entry's values are kept.
                transId = p.value;
                bjcaIdentityResult = p.status;
                bjcaIdentityResultMsg = p.extraInfo;
            }
        }


        //编码签名轨迹信息
        if (activity.signatureObj.customSignature != null) {
            SignatureParams showSign = activity.singleInputApi.getmToShow_sign();

            // The height passed is the screen height minus getFitPxSize(100). The current Points
            // value goes in as input and is replaced by the encoded result.
            String sign_str = GenUtil.setEncodedTrackInfo(activity,
                    activity.signatureObj.Signer, signatureObj.Points, showSign.penColor,
                    showSign.pointStrackString, showSign.pointStrackString.toString()
                            .split("\n").length, cm.getScreenWidthPixals(), cm
                            .getScreenHeightPixals()
                            - cm.getFitPxSize(100), bjcaIdentityType, transId);
            signatureObj.Points = sign_str;
        } else {
            String sign_str = GenUtil.setEncodedTrackInfo(activity,
                    activity.signatureObj.Signer, signatureObj.Points,
                    activity.signatureParams.penColor,
                    activity.signatureParams.pointStrackString,
                    activity.signatureParams.pointStrackString.toString()
                            .split("\n").length, cm.getScreenWidthPixals(), cm
                            .getScreenHeightPixals()
                            - cm.getFitPxSize(100), bjcaIdentityType, transId);
            signatureObj.Points = sign_str;
        }

        // The same threshold as in the seal confirm applies. Below 2.9 the saved bitmap is scaled
        // by SIG_SCALE_RATIO. Otherwise the shown bitmap is a mutable copy of the 1.0 rendering.
        float dpRatio = activity.configManager.getDpToPixalRatio();

        try {
            Bitmap toSaveBit = null;
            Bitmap toShow = null;
            if (dpRatio < 2.9f) {
                toSaveBit = activity.singleInputApi.scaleSignature(AnySignBuild.SIG_SCALE_RATIO);
                signatureObj.signature = toSaveBit;
                toShow = activity.singleInputApi.scaleSignature(1.0f);
            } else {
                toSaveBit = activity.singleInputApi.scaleSignature(1.0f);
                signatureObj.signature = toSaveBit;
                toShow = toSaveBit.copy(Bitmap.Config.ARGB_8888, true);
            }

            SignRule rule = signatureObj.SignRule;
            // SignRule and ImageSize are fitted to the shown bitmap's size, not the saved one.
            // refresh() runs after both have been adjusted.
            rule.adjust(activity.configManager, toShow.getWidth(), toShow
                    .getHeight());
            signatureObj.ImageSize.adjust(activity.configManager, toShow
                    .getWidth(), toShow.getHeight());
            signatureObj.refresh();
            if (activity.signatureResultListener != null) {
                activity.signResult.signIndex = activity.signIndex - 200;
                activity.signResult.signType = SignatureType.SIGN_TYPE_SIGN;
                activity.signResult.resultCode = 0;
                activity.signResult.signature = toShow;
                activity.signResult.transId = transId;
                activity.signResult.bjcaIdentityResult = bjcaIdentityResult;
                activity.signResult.bjcaIdentityResultMsg = bjcaIdentityResultMsg;
                activity.signResult.isMaxOCR = BJCAAnySignAbsSingleInputApi.isMaxOCR;
                activity.destroy();
                activity.signatureResultListener.onSignResult(activity.signResult);
            }
            // The track string, the bitmap and the panel are released only after the result has
            // been delivered, or when no listener is set.
            signatureObj.pointStrackString = null;
            signatureObj.signature = null;
            activity.singleInputApi = null;
        } catch (Throwable t) {
            String msg = t.getMessage();
            if (msg != null) {
                AnySignLogger.w_full(msg);
            }
            // Only an out-of-memory error produces an error result. Every other failure becomes a
            // cancel.
            if (t instanceof OutOfMemoryError) {
                if (activity.signatureResultListener != null) {
                    activity.signResult.signIndex = activity.signIndex - 200;
                    activity.signResult.signType = SignatureType.SIGN_TYPE_SIGN;
                    activity.signResult.resultCode = 31000404; //手写签名-内存不足
                    activity.signResult.transId = transId;
                    activity.signResult.bjcaIdentityResult = bjcaIdentityResult;
                    activity.signResult.bjcaIdentityResultMsg = bjcaIdentityResultMsg;
                    activity.signResult.isMaxOCR = BJCAAnySignAbsSingleInputApi.isMaxOCR;
                    activity.destroy();
                    activity.signatureResultListener.onSignResult(activity.signResult);
                }
            } else {
                onCancel();
            }
        }

    }

    @Override
    public void onDismiss() {
        if (activity.signatureResultListener != null) {
            // Dismiss forwards the index with the 200 offset removed.
            activity.signatureResultListener.onDismiss(activity.signIndex - 200, SignatureType.SIGN_TYPE_SIGN);
        }
    }

    @Override
    public void onVideoConfirm(String video_path) {
        if (activity.signResult == null)
            activity.signResult = new SignResult();
        if (video_path != null) {
            // A null path is ignored, and any earlier path is kept.
            activity.signResult.eviVideo = video_path;
        }
    }
}
