/*
 * Asks the user to confirm moving the current conversation to the "repetition" service. After
 * confirmation, it resolves the session's conversation id and requests the change through
 * PhraseRepository.createConversationService. The prompt is a two-line spannable whose colors are
 * applied by character ranges. The server reply decides the feedback: most codes show its message
 * as a toast, while one code shows it in a dialog.
 */
package com.alleno.prototype.module.session.action

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import com.alleno.prototype.R
import com.alleno.prototype.network.callback.MyResponseCallback
import com.alleno.txutils.network.exception.TxException
import com.alleno.txutils.network.model.HttpResultNew
import com.alleno.txutils.util.ToastUtils2
import com.alleno.txutils.widget.CusDialog
import com.netease.nim.uikit.business.session.actions.BaseAction
import com.netease.nim.uikit.business.session.tools.DemoCache
import com.netease.nim.uikit.utils.MessageDataEx
import chat.service.PhraseRepository

class TransferRepetitionAction : BaseAction(
    R.drawable.message_plus_transfer_selector, R.string.input_panel_transfer_repetition
) {
    private fun createTextContent(): CharSequence {
        val ssb = SpannableStringBuilder()
        ssb.append("确定转至复诊继续接诊？")
        // The span covers indices 0 to 11, exactly the 11 characters of the first sentence, so the
        // newline appended next stays uncolored.
        ssb.setSpan(
            ForegroundColorSpan(Color.BLACK), 0, 11,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        ssb.append("\n")

        // The length is taken after the newline, so the colored range starts at index 12 and runs
        // to the end of the builder.
        val length2 = ssb.length

        ssb.append("(请确认患者已提供符合复诊条件的资料)")
        ssb.setSpan(
            ForegroundColorSpan(Color.parseColor("#F59A23")),
            length2,
            ssb.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return ssb
    }

    override fun onClick() {
        CusDialog(getActivity()).apply {
            setTitleText("提示")
            setContent(createTextContent())
            setCancelButton("取消", null)
            setConfirmButton("确定") { dialog, _ ->
                dialog.dismiss()
                // The lookup happens only after confirmation; an empty or null id shows the
                // missing-parameter toast and no request is made.
                val conversionId = MessageDataEx.getConversationId(DemoCache.getSessionId())
                if (TextUtils.isEmpty(conversionId)) {
                    ToastUtils2.showShort("参数缺失")
                } else {
                    PhraseRepository.createConversationService(
                        conversionId, "repetition",
                        object : MyResponseCallback<HttpResultNew<String>>() {
                            override fun onError(exception: TxException) {
                                ToastUtils2.showShort(exception.detailMessage)
                            }

                            override fun onSuccess(model: HttpResultNew<String>) {
                                // Code 0 and any unlisted code both toast the server message; only
                                // 30900 switches to a dialog.
                                when (model.code) {
                                    0 -> {
                                        ToastUtils2.showShort(model.message)
                                    }

                                    30900 -> {
                                        // The label makes the activity come from the action rather
                                        // than from the callback object or the dialog receiver.
                                        CusDialog(this@TransferRepetitionAction.activity).apply {
                                            setTitleText("提示")
                                            setContent(model.message)
                                            setButtonsVisibility(View.GONE)
                                            setConfirmButton("我知道了") { dialog, _ ->
                                                dialog.dismiss()
                                            }
                                            showDialog(false)
                                        }
                                    }

                                    else -> {
                                        ToastUtils2.showShort(model.message)
                                    }
                                }
                            }

                        })
                }
            }
            showDialog(false)
        }
    }
}
