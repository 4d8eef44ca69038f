/*
 * Suspends the caller until the version-check request completes, enqueuing it with
 * FetchDataCallback as the resumer and keeping a reference to the call in viewModel.calls.
 */
package com.alleno.prototype.module.debug.pages

import com.alleno.prototype.module.debug.vm.ApiCallViewModel
import com.alleno.txutils.ServiceFactory
import com.alleno.txutils.network.model.HttpResultNew
import com.alleno.txutils.network.model.TxUpdateResult
import api.VersionApi
import kotlin.coroutines.suspendCoroutine

suspend fun fetchDataLambda(viewModel: ApiCallViewModel) =
    suspendCoroutine<Pair<HttpResultNew<TxUpdateResult>?, String>> { continuation ->
        val repos =
            ServiceFactory.getService(VersionApi::class.java).checkVersion("APP_ID_PLACEHOLDER", "android")
        repos.enqueue(FetchDataCallback(continuation))
        // Recorded after enqueue returns; the coroutine stays suspended until the callback resumes
        // it.
        viewModel.calls.add(repos)
    }
