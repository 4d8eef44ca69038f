/*
 * Acts as a LaunchedEffect block that starts one AutoScrollLoop in a child coroutine and returns
 * without waiting for it to finish.
 */
package com.alleno.prototype.module.debug.pages

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AutoScrollLauncher(
    private val pagerState: PagerState,
    private val pageCount: Int,
    private val currentPage: MutableIntState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The child belongs to the effect's scope, so changing an effect key cancels any pending
        // step.
        scope.launch(
            block = AutoScrollLoop(
                pagerState = pagerState,
                pageCount = pageCount,
                currentPage = currentPage
            )
        )
    }
}
