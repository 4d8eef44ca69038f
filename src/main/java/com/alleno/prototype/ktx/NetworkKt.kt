/*
 * Provides a suspend await() for Retrofit calls. It enqueues the request and resumes the coroutine
 * with the callback's result.
 */
package com.alleno.prototype.ktx

import com.blankj.utilcode.util.ActivityUtils
import com.alleno.txutils.network.model.HttpResultNew
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call

/**
 * 为HttpCall添加一个扩展方法await()，我们就可以以同步方式获取到最终的返回值
 *
 * 如果将suspendCancellableCoroutine()改成suspendCoroutine()，那么cancel()就
 * 不能取消了
 */
suspend fun Call<HttpResultNew<Any>>.await(showLoading: Boolean): HttpResultNew<Any> {
    return suspendCancellableCoroutine {
        // 需要显示loading时传入栈顶的Activity
        val activity = if (showLoading) ActivityUtils.getTopActivity() else null
        // The same continuation is passed for success and error, so whichever outcome arrives
        // resumes the single waiting caller.
        enqueue(AwaitCallback(activity, it, it))
        // 协程被取消时同时取消请求
        it.invokeOnCancellation { cancel() }
    }
}
