/*
 * Wraps the DiffUtil computation in a cold flow, so each collection computes and emits one result.
 */
package com.alleno.txutils.ktx

import androidx.recyclerview.widget.DiffUtil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun listDataEmitter(callback: DiffUtil.Callback): Flow<DiffUtil.DiffResult> {
    return flow {
        emit(DiffUtil.calculateDiff(callback))
    }
}
