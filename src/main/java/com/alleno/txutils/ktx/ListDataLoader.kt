/*
 * The diff is computed on the Default dispatcher, since flowOn moves only the upstream, and it is
 * applied in the caller's own coroutine context.
 */
package com.alleno.txutils.ktx

import androidx.recyclerview.widget.DiffUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn


internal suspend fun <T> loadListData(callback: DiffUtil.Callback, adapter: BaseQuickAdapter<T, *>, list: List<T>) {
    listDataEmitter(callback)
        .flowOn(Dispatchers.Default)
        .collect(ListDataCollector(adapter, list))
}
