/*
 * Shows details of the mini-program whose ID arrives in the intent: its installed version from the
 * uni-app SDK, and its name, intro and developer from a server request. appId is set in initView
 * by parseIntent and read in initData, so parsing must happen first. Tapping the title repeatedly
 * copies the current hybrid URL to the clipboard. The share button opens a share board for the two
 * WeChat targets. A loading dialog stays up from the start of a share until its result, cancel,
 * error or the screen pausing.
 */
package com.alleno.prototype.module.hybrid.activity

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.account.VelreRiaApi
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.alleno.prototype.common.base.BaseTitleActivity
import com.alleno.prototype.databinding.ActivityAboutUnimpBinding
import com.alleno.prototype.module.hybrid.HybridSchemeParser
import com.alleno.prototype.network.callback.MyResponseCallback
import com.alleno.prototype.widget.LoadingDialog
import com.alleno.txutils.network.exception.TxException
import com.alleno.txutils.network.model.AboutVelreRiaBean
import com.alleno.txutils.network.model.HttpResultNew
import com.alleno.txutils.util.TextHelper
import com.alleno.txutils.util.ToastUtils2
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.shareboard.ShareBoardConfig
import io.dcloud.feature.sdk.DCUniMPSDK
import app.log.AppLog
import org.json.JSONException

/**
 * 关于"小程序"
 */
class AboutUniMPActivity : BaseTitleActivity() {
    /**
     * Assigned in getViewByBinding, so no view may be touched before that call has run.
     */
    lateinit var binding: ActivityAboutUnimpBinding

    var loadingDialog: LoadingDialog? = null

    /**
     * Falls back to an empty string when the intent has no KEY_APP_ID, and that value is what both
     * the SDK lookup and the server request receive.
     */
    private var appId: String = ""

    override fun initView() {
        parseIntent()
        tvTitle.setOnClickListener(UrlCopyClickListener())
    }

    private fun parseIntent() {
        appId = intent.getStringExtra("KEY_APP_ID") ?: ""
    }

    override fun initData() {
        // 小程序版本信息
        val appVersionInfo = DCUniMPSDK.getInstance().getAppVersionInfo(appId)
        // A null result leaves the version text unchanged. A missing "name" or "code" key throws
        // JSONException, which is only printed.
        if (null != appVersionInfo) {
            try {
                // 版本号
                val versionName = appVersionInfo.getString("name")
                val versionCode = appVersionInfo.getString("code")
                // For example, name "1.2.0" and code "120" display as "V1.2.0(120)".
                binding.tvAppVersion.text = String.format("V%s(%s)", versionName, versionCode)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        mCall = VelreRiaApi.getAboutVelreRia(appId, object : MyResponseCallback<HttpResultNew<AboutVelreRiaBean>>() {
            override fun onSuccess(result: HttpResultNew<AboutVelreRiaBean>) {
                // Only code 0 fills the views, and any null field becomes empty text. Any other
                // code passes its message to onError, whose body is empty, so the fields keep
                // their previous text.
                if (result.code == 0) {
                    binding.apply {
                        tvAppName.text = TextHelper.nullToEmpty(result.data?.name)
                        tvAppIntro.text = TextHelper.nullToEmpty(result.data?.intro)
                        tvAppServer.text = TextHelper.nullToEmpty(result.data?.developer_name)
                    }
                } else {
                    onError(TxException(result.message))
                }
            }

            override fun onError(e: TxException) {

            }
        })
        addCall(mCall)
    }

    override fun setTitleName(titleName: TextView) {
        titleName.text = "关于"
    }

    override fun getViewByBinding(): ViewBinding {
        binding = ActivityAboutUnimpBinding.inflate(layoutInflater)
        return binding
    }

    override fun initClick() {
        super.initClick()
        binding.tvShare.setOnClickListener { share() }
    }

    private fun share() {
        val image = UMImage(this, "")//网络图片
        image.setThumb(image)
        val shareAction = ShareAction(this)
        shareAction.withMedia(image)
        val config = ShareBoardConfig()
        config.setIndicatorVisibility(false)
        // Only the two WeChat targets are listed, and the config turns off the board's indicator.
        shareAction.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
            .setCallback(object : UMShareListener {
                override fun onStart(share_media: SHARE_MEDIA) {
                    AppLog.log("UShare: onStart:$share_media")
                    // Each share start dismisses any earlier dialog before replacing loadingDialog;
                    // the result, cancel and error callbacks dismiss it.
                    loadingDialog?.dismiss()
                    loadingDialog = LoadingDialog(this@AboutUniMPActivity)
                    loadingDialog?.show()
                }

                override fun onResult(share_media: SHARE_MEDIA) {
                    AppLog.log("UShare: onResult:$share_media")
                    loadingDialog?.dismiss()
                }

                override fun onCancel(share_media: SHARE_MEDIA) {
                    AppLog.log("UShare: onCancel:$share_media")
                    loadingDialog?.dismiss()
                }

                override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
                    AppLog.log("UShare: onError:$share_media" + "===throwable:${throwable.message}")
                    loadingDialog?.dismiss()
                }
            }).open(config)
    }

    /**
     * The share loading dialog is also dismissed when the screen pauses.
     */
    override fun onPause() {
        super.onPause()
        loadingDialog?.dismiss()
    }

    /**
     * The count of 5 means onTriggerClick fires on the fifth consecutive click. Earlier clicks
     * reach onBeforeTriggerClick, which ignores them. An empty URL shows a toast instead of
     * copying.
     */
    private class UrlCopyClickListener : ClickUtils.OnMultiClickListener(5) {
        override fun onTriggerClick(v: View?) {
            val url = HybridSchemeParser.getCurrentUrl()
            if (TextUtils.isEmpty(url)) {
                ToastUtils2.showShort("URL为空")
            } else {
                ClipboardUtils.copyText(url)
                ToastUtils2.showShort("URL已复制到剪贴板")
            }
        }

        override fun onBeforeTriggerClick(v: View?, count: Int) {

        }
    }
}
