/*
 * Shows a horizontal pager with one page per config inside a lazy-list row, plus dots marking the
 * current page. PageCountProvider supplies the count and ConfigPageContent draws each page.
 * Auto-scroll is a chain of single steps: AutoScrollLauncher starts an AutoScrollLoop, which
 * writes the page it moved to into a shared MutableIntState. That value keys the LaunchedEffect,
 * so each write restarts the effect for the next step. While the pager is dragged, the effect
 * leaves composition and is cancelled.
 */
package com.alleno.prototype.module.debug.pages

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.alleno.txutils.network.model.APPConfigParam

internal class ConfigPagerItem(
    private val configs: List<APPConfigParam>
) {
    @Composable
    fun invoke(
        item: LazyItemScope
    ) {
        Box {
            val configSize = configs.size
            // Starts on page 0 with no offset; the count provider is remembered for each config
            // size.
            val pagerState = rememberPagerState(
                0,
                0f,
                remember(configSize) { PageCountProvider(configSize) }
            )

            // Because this is read as state, starting or ending a drag recomposes and adds or
            // removes the effect below.
            val isDragged by pagerState.interactionSource.collectIsDraggedAsState()
            // Advance the pager automatically while the user is not dragging it
            if (!isDragged) {
                // This state lives inside the if block, so it is forgotten during a drag and
                // restarts at -1, giving the effect a fresh key when the drag ends.
                val currentPage = remember { mutableIntStateOf(-1) }
                LaunchedEffect(
                    currentPage.intValue,
                    remember(pagerState, configSize) {
                        AutoScrollLauncher(pagerState, configSize, currentPage)
                    }
                )
            }

            HorizontalPager(
                state = pagerState,
                modifier = with(item) { Modifier.fillParentMaxWidth() }
                    .height(200.dp)
                    .padding(start = 10.dp, end = 10.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(MaterialTheme.colorScheme.a()),
                pageSpacing = 10.dp
            ) { page ->
                ConfigPageContent(configs).renderPage(this, page)
            }

            // Page indicator: one dot per config, the current page highlighted
            Row(
                Modifier
                    .align(Alignment.BottomCenter)
                    .padding(start = 10.dp, end = 10.dp)
            ) {
                // An empty configs list gives no dots; with three configs on page 1, the middle
                // dot is highlighted.
                for (index in 0..<configSize) {
                    val color by animateColorAsState(
                        targetValue = if (pagerState.currentPage == index) {
                            MaterialTheme.colorScheme.F()
                        } else {
                            MaterialTheme.colorScheme.v()
                        },
                        label = ""
                    )

                    Box(
                        Modifier
                            .padding(end = 10.dp)
                            .size(10.dp)
                            .clip(CircleShape)
                            .background(color)
                    )
                }
            }
        }
    }
}
