/*
 * On tap, fills the current session id and a team flag into a fixed custom-scheme URL and hands
 * the string to copyToClipboard; nothing is sent to the chat.
 */
package com.alleno.prototype.module.session.action

import com.alleno.prototype.R
import com.alleno.txutils.ktx.copyToClipboard
import com.netease.nim.uikit.business.session.actions.BaseAction
import com.netease.nim.uikit.business.session.tools.DemoCache
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

class SendArticleAction : BaseAction(R.drawable.icon_action_send_article_1, R.string.input_panel_send_article) {
    override fun onClick() {
        val sessionId = DemoCache.getSessionId()
        // Team sessions give "1" and any other session type gives "0".
        val sessionType =
            if (DemoCache.getSessionTypeEnum() === SessionTypeEnum.Team) "1" else "0"
        val copyValue =
            "alleno1269doctor://unimp?appid=__UNI__14F5964&url=/pages/share/article-list?session_id=%s&session_type=%s".format(
                sessionId,
                sessionType
            )
        copyValue.copyToClipboard()
    }
}
