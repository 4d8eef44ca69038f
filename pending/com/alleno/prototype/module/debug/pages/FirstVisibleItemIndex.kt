/*
 * Reads the list's current first visible item index on each call.
 */
package com.alleno.prototype.module.debug.pages

import androidx.compose.foundation.lazy.LazyListState

class FirstVisibleItemIndex(private val listState: LazyListState) : () -> Int {
    public override fun invoke(): Int {
        return listState.firstVisibleItemIndex
    }
}
