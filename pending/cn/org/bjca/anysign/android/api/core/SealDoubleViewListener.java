/*
 * Handles the double-panel flow for a seal signature. It merges the panel's scaled bitmaps and
 * points into one image sized by sealSignObj.single_width and single_height, then encodes the
 * merged points as the Script data. After that it follows the same evidence and script steps as
 * the single-panel confirm: the image hash in slot 1, the script-data hash in CertOID, and fixed
 * device values. It replaces sealSignResult with a new object and, if a listener is set, fills it
 * with identity data for signIndex and reports it after destroying the activity. onConfirm has no
 * try/catch, so failures propagate to whoever invokes the callback.
 */
package cn.org.bjca.anysign.android.api.core;

import android.graphics.Bitmap;
import android.util.Base64;

import cn.org.bjca.anysign.android.api.core.core.bean.seal.SealCertOID;
import cn.org.bjca.anysign.android.api.core.core.bean.signature.Device;
import cn.org.bjca.anysign.android.api.core.core.bean.signature.Script;
import cn.org.bjca.anysign.android.api.core.domain.DataType;
import cn.org.bjca.anysign.android.api.core.domain.SealSignResult;
import cn.org.bjca.anysign.android.api.core.domain.SignatureType;
import cn.org.bjca.anysign.android.api.core.utils.DeviceIdUtils;
import cn.org.bjca.anysign.android.api.core.utils.StringEncoder;
import cn.org.bjca.anysign.android.api.core.utils.crypto.CryptoUtils;
import cn.org.bjca.anysign.android.api.core.utils.identity.IdentifyInfo;
import cn.org.bjca.anysign.core.BJCAAnySignAbsSingleInputApi;
import cn.org.bjca.anysign.core.UI.Interface.BJCAAnySignDoubleViewListener;
import cn.org.bjca.anysign.core.domain.ScaleBitmapAndPoints;
import cn.org.bjca.anysign.core.utils.BJCAAnysignUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * ClassName: SealDoubleViewListener
 * <p>
 * Description:实现双面板回调方法，生成印章签名数据并回调结果
 *
 */
class SealDoubleViewListener implements BJCAAnySignDoubleViewListener {

    /**
     * Holds the activity whose seal object, result and listener every callback uses.
     */
    final SignatureActivity activity;

    SealDoubleViewListener(SignatureActivity sealActivity) {
        this.activity = sealActivity;
    }

    @Override
    public void onConfirm(ArrayList<ScaleBitmapAndPoints> arrayList) {
        // Both the merged bitmap and the merged point string come from this one utils instance, so
        // the points are read after finalBitmap has run on it.
        BJCAAnysignUtils utils = new BJCAAnysignUtils(activity);
        Bitmap finalBitmap = utils.finalBitmap(arrayList, (int) activity.sealSignObj.single_width,
                (int) activity.sealSignObj.single_height, activity.sealSignObj.lineMax,
                activity.sealSignObj.penColor);
        String pointStatue = utils.changeCCryptoPoints(utils.getFinalPoints());
        // The seal object gets a mutable copy. finalBitmap itself is what the caller later
        // receives.
        activity.sealSignObj.signature = finalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        activity.sealSignObj.prepare();
        // 添加签名图片数据。
        String signature_hash = CryptoUtils.sm3Hex(activity.sealSignObj
                .getImageBytes());
        // Slot 1 holds the signature image hash, as in the single-panel confirm.
        activity.sealSignObj.addEvidence(activity.sealSignObj, 1, signature_hash,
                DataType.IMAGE_PNG, "hash/script");

        // 添加script数据
        if (activity.sealSignObj.Script == null) {
            activity.sealSignObj.Script = new Script();
        }
        // Dropping alpha leaves the RGB value as a decimal string. For example, 0xFF000000 gives
        // "0".
        activity.sealSignObj.Script.Color = Integer
                .toString(activity.sealSignObj.penColor & 0xffffff);

        activity.sealSignObj.Script.Data = StringEncoder.encode(pointStatue);
        // Count is the number of newline-separated lines. A trailing newline is not counted.
        activity.sealSignObj.Script.Count = String.valueOf(pointStatue
                .split("\n").length);


        // The hash is taken over the bytes decoded from Data, not over the Base64 text.
        String ds_hash = CryptoUtils.sm3Hex(Base64.decode(activity.sealSignObj.Script.Data,Base64.NO_WRAP));
        activity.sealSignObj.Points.CertOID.addEvidence(0, ds_hash,
                DataType.IMAGE_PNG, "hash/scriptdata",SealCertOID.SCRIPTHASH);
        // Fixed device values are written. Only DeviceID and the model name depend on the device.
        activity.sealSignObj.Script.Device = new Device();
        activity.sealSignObj.Script.Device.Width = 99999;
        activity.sealSignObj.Script.Device.Height = 99999;
        activity.sealSignObj.Script.Device.DeviceID = DeviceIdUtils
                .getDeviceId(activity);
        activity.sealSignObj.Script.Device.DeviceName = "ANDROID_PAD_"
                + android.os.Build.MODEL;
        activity.sealSignObj.Script.Device.DriverVer = "Android_miniCoreV2.6.6";
        activity.sealSignObj.Script.Device.PressMax = "1024";
        activity.sealSignObj.Script.Device.SampleRate = "1024";
        activity.sealSignObj.Script.RefHeight = 400;
        activity.sealSignObj.Script.RefWidth = 200;

        // A fresh result replaces the old one, so fields set earlier on sealSignResult, such as
        // photo or video evidence, are not carried over.
        activity.sealSignResult = new SealSignResult();




        if (activity.sealResultListener != null) {

            //装载一些signResult的成员
            String transId = "";
            String bjcaIdentityResult = "";
            String bjcaIdentityResultMsg = "";
            // The last IdentifyInfo matching signIndex wins. With no match the fields stay empty
            // strings.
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
            activity.sealSignResult.signature = finalBitmap;
            activity.sealSignResult.transId = transId;
            activity.sealSignResult.bjcaIdentityResult = bjcaIdentityResult;
            activity.sealSignResult.bjcaIdentityResultMsg = bjcaIdentityResultMsg;
            activity.sealSignResult.isMaxOCR = BJCAAnySignAbsSingleInputApi.isMaxOCR;
            // The bitmap reference and panel are released before destroy and before the callback.
            // With no listener, neither is cleared.
            activity.sealSignObj.signature = null;
            activity.singleInputApi = null;
            activity.destroy();
            activity.sealResultListener.onSignResult(activity.sealSignResult);
        }
    }

    /**
     * Deleting needs no work here.
     */
    @Override
    public void onDelete() {

    }

    @Override
    public void onCancel() {
        // The panel is released first, then the cancel goes to the listener, if one is set.
        activity.singleInputApi = null;
        if (activity.sealResultListener != null) {
            activity.sealResultListener.onCancel(activity.signIndex,
                    SignatureType.SIGN_TYPE_SIGN);
        }
    }
}
