/*
 * Wraps one member row as a LazyItemScope composable lambda built from fixed constructor values.
 * Each time the lambda runs, it renders ComposeMemberItem with the captured item, mode state and
 * confirm callback, and forwards that item's clicks to actionClickItem.
 */
package com.netease.nim.uikit.business.ait.selector

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.netease.nim.uikit.business.session.activity.vm.ListBean

/** 成员列表项闭包，捕获 [item]、[singleSelectMode] 和各回调 */
private class ComposeMemberListItemContent(
    private val item: ListBean,
    private val singleSelectMode: State<Boolean>,
    private val onConfirmSingle: (ListBean) -> Unit,
    private val actionClickItem: (ListBean) -> Unit,
) {
    /**
     * Passing the State object rather than its value lets the row see later mode changes.
     */
    val content: @Composable LazyItemScope.() -> Unit = {
        ComposeMemberItem(item, singleSelectMode, onConfirmSingle) { actionClickItem(it) }
    }
}
