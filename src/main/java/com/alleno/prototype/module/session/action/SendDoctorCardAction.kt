/*
 * On tap, loads the current session's group extra data asynchronously, takes the order number and
 * patient id from its conversation, and copies a custom-scheme URL built from them, the session id
 * and a team flag. If the data is absent or a field is empty, the flow ends with a toast and
 * nothing is copied.
 */
package com.alleno.prototype.module.session.action

import com.alleno.prototype.R
import com.alleno.txutils.ktx.copyToClipboard
import com.alleno.txutils.network.model.IMGroupExtraBean
import com.alleno.txutils.util.ToastUtils2
import com.netease.nim.uikit.business.session.actions.BaseAction
import com.netease.nim.uikit.business.session.tools.DemoCache
import com.netease.nim.uikit.utils.MessageDataEx
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

class SendDoctorCardAction : BaseAction(R.drawable.icon_action_send_doctor_1, R.string.input_panel_send_doctor) {

    private fun sendDoctorCard(bean: IMGroupExtraBean) {
        var orderNo: CharSequence? = null
        var userId: CharSequence? = null
        // Any exception while reading the nested fields is printed and swallowed, which leaves
        // both values null so the check below rejects them.
        try {
            val conversation = bean.data.conversation
            orderNo = conversation.order_no
            userId = conversation.patient_id
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Both values must be non-empty; for example, an empty order_no shows the
        // missing-parameter toast and returns before anything is copied.
        if (userId.isNullOrEmpty() || orderNo.isNullOrEmpty()) {
            ToastUtils2.showShort("参数缺失")
            return
        }

        val sessionId = DemoCache.getSessionId()
        val sessionType =
            if (DemoCache.getSessionTypeEnum() === SessionTypeEnum.Team) "1" else "0"
        val copyValue =
            "alleno1269doctor://unimp?appid=__UNI__14F5964&url=/pages/share/doctor?session_id=%s&session_type=%s&user_id=%s&order_no=%s".format(
                sessionId,
                sessionType,
                userId,
                orderNo
            )
        copyValue.copyToClipboard()
    }

    override fun onClick() {
        // Only data is checked here; state and exception are ignored.
        MessageDataEx.getIMGroupExtraAsync(DemoCache.getSessionId(), true) { data, state, exception ->
            if (data == null) {
                ToastUtils2.showShort("群扩展信息异常")
            } else {
                sendDoctorCard(data)
            }
        }
    }
}
