/*
 * Runs the version-check fetch on the IO dispatcher. Back on the caller's context, it writes into
 * text either the JSON of the response or, when the response is null, the pair's second element,
 * and then clears loading.
 */
package com.alleno.prototype.module.debug.pages

import androidx.compose.runtime.MutableState
import com.alleno.prototype.module.debug.vm.ApiCallViewModel
import com.alleno.txutils.ktx.toJson2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun launchFetchLambda(
    viewModel: ApiCallViewModel,
    text: MutableState<String>,
    loading: MutableState<Boolean>,
) {
    val pair = withContext(Dispatchers.IO) {
        fetchDataLambda(viewModel)
    }
    text.value =
        if (pair.first != null) {
            pair.first!!.toJson2()
        } else {
           pair.second
        }
    // Cleared after text is written, so the loading flag drops only once the result is already in
    // text.
    loading.value = false
}
