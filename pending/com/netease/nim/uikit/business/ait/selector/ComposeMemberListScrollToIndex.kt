/*
 * Animates a LazyListState to an item index, clamped to the list's bounds.
 */
package com.netease.nim.uikit.business.ait.selector

import androidx.compose.foundation.lazy.LazyListState

/** 滚动到指定索引，索引限制在列表项数范围内 */
private suspend fun scrollToIndex(listState: LazyListState, index: Int) {
    // For example, with 3 items, 5 becomes 2; with 0 items, the range is 0..0.
    val safeIndex = index.coerceIn(0, (listState.layoutInfo.totalItemsCount - 1).coerceAtLeast(0))
    listState.animateScrollToItem(safeIndex)
}
