/*
 * Receives the single-input signing view's callbacks and turns them into results for the
 * activity's resultListener, reading and writing the activity's fields directly. On confirm it
 * scales the signature, finishes the signature object and fills the shared signResult. It then
 * clears the signature data and singleInputApi. On cancel it clears singleInputApi and forwards
 * the cancel. The photo and video callbacks only store evidence on signResult, so that evidence
 * goes out only if it arrives before confirm.
 */
package cn.org.bjca.anysign.core;

import android.graphics.Bitmap;

import cn.org.bjca.anysign.Interface.BJCAAnySignOnConfirmListener;
import cn.org.bjca.anysign.core.domain.BJCAAnySignAnySignBuild;

/**
 * 签名确认监听类
 */
final class ConfirmListener implements BJCAAnySignOnConfirmListener {
    private BJCAAnySignSignatureActivity activity;

    ConfirmListener(BJCAAnySignSignatureActivity activity) {
        this.activity = activity;
    }

    /**
     * 签名确认
     */
    @Override
    public final void onConfirm() {
        // After a confirm or cancel, singleInputApi is null, so a repeated confirm does nothing.
        if (activity.singleInputApi == null) {
            return;
        }
        BJCAAnySignSignatureObj signatureObj = this.activity.signatureObj;

        Bitmap mergedSignature;
        float dpToPixalRatio = activity.configManager.getDpToPixalRatio();

        try {
            // Below the ratio, the stored signature is scaled by SIG_SCALE_RATIO while the
            // reported image is rendered at 1.0. Otherwise both use 1.0, and the reported image is
            // a mutable ARGB_8888 copy, separate from the stored bitmap.
            if (dpToPixalRatio < 2.9F) {
                signatureObj.signature = activity.singleInputApi.
                        scaleSignature(BJCAAnySignAnySignBuild.SIG_SCALE_RATIO);
                mergedSignature = activity.singleInputApi.scaleSignature(1.0F);
            } else {
                signatureObj.signature = activity.singleInputApi.scaleSignature(1.0F);
                mergedSignature = signatureObj.signature.copy(Bitmap.Config.ARGB_8888, true);
            }

            signatureObj.finishSignature();

            if (this.activity.resultListener != null) {
                this.activity.signResult.resultCode = 0;
                this.activity.signResult.signature = mergedSignature;
                this.activity.signResult.isMaxOCR = BJCAAnySignAbsSingleInputApi.isMaxOCR;

                if (signatureObj.enableSignatureRecording) {
                    // Each line of the recorded point string becomes one pointStack entry.
                    this.activity.signResult.pointStack =
                            signatureObj.pointStrackString.split("\n");
                }
                this.activity.resultListener.onSignResult(this.activity.signResult);
            }

            // Cleared only after the listener call. The reported bitmap stays reachable through
            // signResult.signature.
            signatureObj.pointStrackString = null;
            signatureObj.signature = null;

            this.activity.singleInputApi = null;
        } catch (Throwable tr) {
            String errorString = tr.getMessage();
            if (errorString != null)
                DebugLogger.logWithStack(errorString);

            // An OutOfMemoryError is reported with the same code as in ShowView and leaves
            // singleInputApi set. Any other failure goes through onCancel, which clears it and
            // notifies onCancel.
            if (tr instanceof OutOfMemoryError) {
                if (this.activity.resultListener != null) {
                    this.activity.signResult.resultCode = 31000404;
                    this.activity.resultListener.onSignResult(this.activity.signResult);
                }
            } else {
                onCancel();
            }
        }
    }

    /**
     * 签名清除
     */
    @Override
    public final void onDismiss() {
        // A dismiss is forwarded to the listener as onClear.
        if (this.activity.resultListener != null) {
            this.activity.resultListener.onClear();
        }
    }

    /**
     * 签名取消
     */
    @Override
    public final void onCancel() {
        this.activity.singleInputApi = null;

        if (this.activity.resultListener != null) {
            this.activity.resultListener.onCancel();
        }
    }

    /**
     * 拍照校验签名确认
     * @param data 照片数据
     */
    @Override
    public final void onCameraConfirm(byte[] data) {
        // Null data or a missing result leaves signResult unchanged.
        if ((this.activity.signResult != null) && (data != null))
            this.activity.signResult.eviPic = data;
    }

    /**
     * 视频校验签名确认
     * @param videoPath 视频数据
     */
    @Override
    public final void onVideoConfirm(String videoPath) {
        if ((this.activity.signResult != null) && (videoPath != null))
            this.activity.signResult.eviVideo = videoPath;
    }
}
