/*
 * Holds one message search hit; data-class equality compares only uuid, while the display fields
 * stay mutable.
 */
package com.alleno.prototype.module.message.model

import com.netease.nimlib.sdk.msg.model.IMMessage

data class SearchMessageResultBean(val uuid: String) {
    var imMessage: IMMessage? = null
    var time: Long = 0L
    var name: String = ""
    var avatar: String = ""
    var content: CharSequence = ""
    var sex: Int =1
}
