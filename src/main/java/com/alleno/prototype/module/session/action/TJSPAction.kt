/*
 * On tap, formats the current session id and a team flag into a fixed custom-scheme URL and passes
 * it to copyToClipboard without sending any message.
 */
package com.alleno.prototype.module.session.action

import com.alleno.prototype.R
import com.alleno.txutils.ktx.copyToClipboard
import com.netease.nim.uikit.business.session.actions.BaseAction
import com.netease.nim.uikit.business.session.tools.DemoCache
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

class TJSPAction : BaseAction(R.drawable.message_plus_tjsp_selector, R.string.input_panel_tjsp) {
    override fun onClick() {
        val sessionId = DemoCache.getSessionId()
        // Team sessions yield "1" and every other session type yields "0", which fills the second
        // placeholder.
        val sessionType =
            if (DemoCache.getSessionTypeEnum() === SessionTypeEnum.Team) "1" else "0"
        val copyValue =
            "alleno1269doctor://unimp?appid=__UNI__14F5964&url=pages/share/goods-send?session_id=%s&session_type=%s".format(
                sessionId,
                sessionType
            )
        copyValue.copyToClipboard()
    }
}
