/*
 * Runs one auto-scroll step: it waits one second, animates the pager to the next page, wrapping
 * past the end, then writes that page into the shared MutableIntState that the caller uses as its
 * effect key.
 */
package com.alleno.prototype.module.debug.pages

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class AutoScrollLoop(
    private val pagerState: PagerState,
    private val pageCount: Int,
    private val currentPage: MutableIntState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(1000)
        val nextPage = pagerState.currentPage.let {
            // With pageCount 3, page 2 wraps to 0 and page 0 moves to 1.
            if (it + 1 >= pageCount) 0 else it + 1
        }
        pagerState.animateScrollToPage(nextPage)
        scrollToPage(
            currentPage = currentPage,
            page = nextPage
        )
    }

    companion object {
        private fun scrollToPage(
            currentPage: MutableIntState,
            page: Int
        ) {
            // Writing the same value does not change the key, so with one page the second write of
            // 0 starts no further step.
            currentPage.intValue = page
        }
    }
}
