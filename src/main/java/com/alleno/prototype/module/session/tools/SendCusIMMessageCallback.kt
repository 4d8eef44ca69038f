/*
 * Reports the result of sending a custom IM message, either success or an error with an optional
 * message.
 */
package com.alleno.prototype.module.session.tools

interface SendCusIMMessageCallback {

    fun success()

    fun error(msg:String?)

}
