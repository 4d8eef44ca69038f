/*
 * Adds a suspending fetch to ApiCallViewModel that enqueues a version check through Retrofit,
 * registers the call for cancellation, and suspends until the callback resumes it. Both outcomes
 * resume with an empty message string. Errors give a null first value, and a success gives the
 * response cast to T.
 */
@file:JvmName("VMFun")

package com.alleno.prototype.module.debug.vm

import api.VersionApi
import com.alleno.prototype.network.callback.MyResponseCallback
import com.alleno.txutils.ServiceFactory
import com.alleno.txutils.network.exception.TxException
import com.alleno.txutils.network.model.HttpResultNew
import com.alleno.txutils.network.model.TxUpdateResult
import kotlinx.coroutines.coroutineScope
import kotlin.coroutines.suspendCoroutine

suspend inline fun <reified T> ApiCallViewModel.fetchData(): Pair<T?, String> = coroutineScope {
    // suspendCoroutine turns the callback into a suspension, and it ends on the single resumeWith
    // from either branch.
    suspendCoroutine {
        val call = ServiceFactory.create(VersionApi::class.java)
            .checkVersion("1269doctor", "android")
        call.enqueue(object : MyResponseCallback<HttpResultNew<TxUpdateResult>?>() {
            override fun onError(e: TxException?) {
                it.resumeWith(Result.success(Pair(null, "")))
            }

            override fun onSuccess(hrn: HttpResultNew<TxUpdateResult>?) {
                // Because T is reified, the cast is checked at runtime, so a T that does not match
                // the response type throws here.
                it.resumeWith(Result.success(Pair(hrn as T, "")))
            }
        })
        // Kept so the view model can cancel it in onCleared
        getCalls().add(call)
    }
}
