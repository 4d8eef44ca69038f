/*
 * Bridges the response callback to a suspended coroutine: each outcome resumes the captured
 * continuation with a pair, so only one of onError and onSuccess may fire per request, since a
 * continuation can be resumed once.
 */
package com.alleno.prototype.module.debug.pages

import com.alleno.prototype.network.callback.MyResponseCallback
import com.alleno.txutils.network.exception.TxException
import com.alleno.txutils.network.model.HttpResultNew
import com.alleno.txutils.network.model.TxUpdateResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class FetchDataCallback(private val continuation: Continuation<Pair<HttpResultNew<TxUpdateResult>?, String>>) :
    MyResponseCallback<HttpResultNew<TxUpdateResult>>() {
    override fun onError(e: TxException?) {
        // The exception itself is dropped; the caller sees only a null first element.
        continuation.resume(Pair(null, ""))
    }

    override fun onSuccess(hrn: HttpResultNew<TxUpdateResult>?) {
        continuation.resume(Pair(hrn as HttpResultNew<TxUpdateResult>, ""))
    }
}
