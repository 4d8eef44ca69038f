/*
 * Turns network callbacks into coroutine resumption, so the suspended caller always receives an
 * HttpResultNew. Successes come back flagged as successful. Errors come back as a failed result
 * with the exception's code and message.
 */
package com.alleno.prototype.ktx

import android.app.Activity
import com.alleno.prototype.network.callback.MyResponseCallback
import com.alleno.txutils.network.exception.TxException
import com.alleno.txutils.network.model.HttpResultNew
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class AwaitCallback(
    activity: Activity?,
    private val onSuccessCont: CancellableContinuation<HttpResultNew<Any>>, // 用来接收最终返回的数据
    private val onErrorCont: CancellableContinuation<HttpResultNew<Any>>
) : MyResponseCallback<HttpResultNew<Any>>(activity) {

    // 异常不抛出，而是以失败的结果返回
    override fun onError(e: TxException?){
        HttpResultNew<Any>().run {
            this.success=false
            // Falls back to -1 when there is no exception to read a code from.
            this.code = e?.resultCode ?: -1
            this.message = e?.detailMessage ?: ""
            onErrorCont.resume(this)
        }
    }

    override fun onFinish() {
        super.onFinish()
    }

    override fun onSuccess(result: HttpResultNew<Any>) {
        // Sets the flag so callers can test success the same way on both paths.
        result.success = true
        onSuccessCont.resume(result)
    }

}
