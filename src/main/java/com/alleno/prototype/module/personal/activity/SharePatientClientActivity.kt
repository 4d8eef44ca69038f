/*
 * Shows a screen whose title-bar button opens a share board limited to WeChat and WeChat Moments,
 * offering one remote image. Tapping the button runs onShareClick, which calls shareQrCode to
 * build the image and ShareAction and open the board. A loading dialog kept in loadingDialog is
 * created when a share starts and closed on cancel, on error or when the activity pauses.
 */
package com.alleno.prototype.module.personal.activity

import android.view.View
import android.widget.TextView
import com.alleno.prototype.R
import com.alleno.prototype.common.base.BaseTitleActivity
import com.alleno.prototype.widget.LoadingDialog
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.shareboard.ShareBoardConfig

class SharePatientClientActivity : BaseTitleActivity() {

    override fun getViewByXml(): Int {
        return R.layout.activity_share_patient_client
    }

    override fun initView() {

    }

    /**
     * Besides the title, this shows the right-hand text button inherited from BaseTitleActivity
     * and routes its clicks to sharing.
     */
    override fun setTitleName(titleName: TextView) {
        titleName.text = "分享患者端二维码"

        tvRight.visibility = View.VISIBLE
        tvRight.text = "分享"
        tvRight.setOnClickListener { v -> onShareClick(v) }
    }

    override fun initData() {

    }

    private fun onShareClick(v: View?) {
        shareQrCode()
    }

    /**
     * 分享二维码
     */
    private fun shareQrCode() {
        var image = UMImage(this, "http://share-assets.example/app/icon/etyy/patient/share/share_patient.png?x-oss-process=image/resize,p_50")
        // The image is its own thumbnail, so the preview and the shared picture come from the same
        // address.
        image.setThumb(image)

        ShareAction(this).apply {
            withMedia(image)
            // The hidden page indicator only applies because this config is passed to open at the
            // end of the chain.
            val config = ShareBoardConfig()
            config.setIndicatorVisibility(false)
            setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(object : UMShareListener {
                    override fun onResult(media: SHARE_MEDIA) {
                        app.log.AppLog.log("UShare: onResult:" + media)
                    }

                    override fun onStart(media: SHARE_MEDIA) {
                        app.log.AppLog.log("UShare: onStart:" + media)
                        // Each start builds a new dialog and replaces whatever the field held
                        // before.
                        loadingDialog = LoadingDialog(this@SharePatientClientActivity)
                        loadingDialog?.show()
                    }

                    override fun onCancel(media: SHARE_MEDIA) {
                        app.log.AppLog.log("UShare: onCancel:" + media)
                        loadingDialog?.dismiss()
                    }

                    override fun onError(media: SHARE_MEDIA, throwable: Throwable) {
                        app.log.AppLog.log("UShare: onError:" + media + "===throwable:" + throwable.message)
                        loadingDialog?.dismiss()
                    }
                })
                .open(config)
        }
    }

    /**
     * Shared by the share callbacks and onPause, and null until the first share starts, so every
     * use is a safe call.
     */
    var loadingDialog: LoadingDialog? = null

    override fun onPause() {
        super.onPause()
        // The loading dialog is dismissed here. Only onCancel and onError also close it, so
        // otherwise it stays up until the activity pauses, such as when the share target comes
        // to the front.
        loadingDialog?.dismiss()
    }
}
