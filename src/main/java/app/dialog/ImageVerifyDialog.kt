/*
 * Shows a full-width captcha dialog over the current top activity. It fetches image data for
 * captchaKey, displays it, and hands the typed code to the listener set through setOnConfirmClick.
 * Each fetch's Call is kept in requests so that dismiss can cancel every one. A fetch error, or
 * success with blank data, shows a confirm dialog whose action dismisses this dialog.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.view.View
import android.view.WindowManager
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ActivityUtils
import com.alleno.txutils.R
import com.alleno.txutils.databinding.LayoutDialogImageVerifyBinding
import com.alleno.txutils.ktx.loadImage
import com.alleno.txutils.ktx.setOnDebouncedClickListener
import com.alleno.txutils.ktx.showConfirmDialog
import com.alleno.txutils.network.callback.ResponseCallback
import com.alleno.txutils.network.exception.TxException
import com.alleno.txutils.network.model.HttpResultNew
import com.alleno.txutils.util.ToastUtils2
import retrofit2.Call
import chat.service.AccountRepository

class ImageVerifyDialog(
    private val captchaKey: String?
) : Dialog(ActivityUtils.getTopActivity(), R.style.CornerDialog) {
    private val binding = LayoutDialogImageVerifyBinding.inflate(layoutInflater)
    /**
     * Every fetch from the constructor, the refresh views or refresh() is appended here for
     * cancellation on dismiss.
     */
    private val requests = mutableListOf<Call<*>>()
    private var confirmListener: ((ImageVerifyDialog, String) -> Unit)? = null

    init {
        setContentView(binding.root)
        // Reassigning attributes to itself pushes the width change to the window, because editing
        // the returned params alone does not apply it.
        window?.apply {
            attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes = attributes
        }
        binding.vClose.setOnClickListener(::onCloseClick)
        // Tapping either the refresh text or the image reloads the captcha, and debouncing stops
        // rapid taps from firing duplicate requests.
        binding.tvRefresh.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
            override fun onDebouncingClick(v: View?) {
                loadImage(captchaKey)
            }

        })
        binding.ivVerify.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
            override fun onDebouncingClick(v: View?) {
                loadImage(captchaKey)
            }
        })

        binding.btOk.setOnDebouncedClickListener {
            val text = binding.etVerifyCode.text.toString()
            // Blank input shows a toast instead of confirming, and a non-blank code does nothing
            // when no listener has been set.
            if (text.isNotBlank()) {
                confirmListener?.let { listener ->
                    listener(this, text)
                }
            } else {
                ToastUtils2.showShort("请输入验证码")
            }
        }
        // Loads the first image as soon as the dialog is constructed, before show is called.
        loadImage(captchaKey)
    }

    private fun onCloseClick(view: View) {
        this.dismiss()
    }

    private fun loadImage(captchaKey: String?) {
        // A null or blank key skips the request entirely, so nothing is added to requests and the
        // image stays empty.
        if (!captchaKey.isNullOrBlank()) {
            val httpCall = AccountRepository.fetchServiceInfo(captchaKey, object : ResponseCallback<HttpResultNew<String>>(context) {
                override fun onError(throwable: TxException?) {
                    // Errors without a detail message are dropped with no feedback.
                    throwable?.detailMessage?.let {
                        it.showConfirmDialog {
                            this@ImageVerifyDialog.dismiss()
                        }
                    }
                }

                override fun onSuccess(result: HttpResultNew<String>) {
                    if (!result.data.isNullOrBlank()) {
                        binding.ivVerify.loadImage(result.data)
                        binding.etVerifyCode.requestFocus()
                        KeyboardUtils.showSoftInput()
                    } else {
                        // Blank data is routed through onError so it gets the same
                        // confirm-then-dismiss handling as a failed call.
                        onError(TxException(result))
                    }
                }
            })
            requests.add(httpCall)
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Cancelling after super.dismiss stops any pending callback from touching the views of a
        // closed dialog.
        requests.forEach {
            it.cancel()
        }
    }

    @SuppressLint("SetTextI18n")
    fun refresh() {
        loadImage(captchaKey)
        binding.etVerifyCode.setText("")
    }

    fun showCancelable(cancelable: Boolean) {
        // One flag controls both the back key and outside touches before the dialog is shown.
        setCancelable(cancelable)
        setCanceledOnTouchOutside(cancelable)
        show()
    }

    /**
     * Returns this so the call can be chained with show or showCancelable.
     */
    fun setOnConfirmClick(onConfirmClick: (ImageVerifyDialog, String) -> Unit): ImageVerifyDialog {
        this.confirmListener = onConfirmClick
        return this
    }
}
