/*
 * A flow collector that applies each received diff result, together with the new list, to the
 * adapter through setNewDiffData.
 */
package com.alleno.txutils.ktx

import androidx.recyclerview.widget.DiffUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlinx.coroutines.flow.FlowCollector

internal class ListDataCollector<T>(
    private val adapter: BaseQuickAdapter<T, *>,
    private val list: List<T>
) : FlowCollector<DiffUtil.DiffResult> {
    override suspend fun emit(value: DiffUtil.DiffResult) {
        adapter.setNewDiffData(value, list)
    }
}
