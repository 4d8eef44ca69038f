/*
 * Renders a card body as a horizontal pager, whose pages are built by PagerItemContentLambda,
 * above a centered row of 8 dp indicator dots. The pager state, counter state and view model are
 * captured at construction, and the instance is then invoked as a composable. The number of dots
 * comes from viewModel.names. The highlighted dot comes from the counter state rather than from
 * pagerState's current page, so the indicator follows whatever the shared counter holds.
 */
package com.alleno.prototype.module.debug.pages

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.alleno.prototype.module.debug.vm.ApiCallViewModel
import com.alleno.txutils.ktx.roundClip

/**
 * 每个卡片
 */
class CardContentLambda(
    private val pagerState: PagerState,
    private val countState: MutableIntState,
    private val viewModel: ApiCallViewModel

) {

    /**
     * Card content: the pager followed by one indicator dot per name; the dot at the
     * current counter value is highlighted.
     */
    @Composable
    operator fun invoke(cardScope: ColumnScope) {
                    // Children stack from the top and align to the start edge, so the pager sits
                    // above the indicator row.
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // 内容区域
                        HorizontalPager(
                            state = pagerState
                        ) { page ->

                            PagerItemContentLambda(countState,viewModel)(page)


                        }
                        // 指示器
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .padding(10.dp),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Only positions matter here, not the name values, so one dot is drawn
                            // per entry; an empty names list leaves the row with no dots.
                            for ((index, _) in viewModel.names.withIndex()) {
                                // Gaps go only between dots, so n dots get n-1 spacers; for
                                // example, 3 dots take 3×8 + 2×4 = 32 dp of width.
                                if (index > 0) {
                                    Spacer(modifier = Modifier.width(4.dp))
                                }
                                // The background comes after roundClip in the modifier chain, so
                                // the fill is drawn inside whatever clip that call applies.
                                Box(
                                    modifier = Modifier
                                        .size(8.dp)
                                        .roundClip()
                                        .background(
                                            if (index == getCounterValue(countState)) {
                                                // Only the dot whose index equals
                                                // getCounterValue(countState) is black; a counter
                                                // value outside 0 until names.size highlights no dot
                                                // at all.
                                                Color.Black
                                            } else {
                                                // Every other dot is drawn dark gray.
                                                Color.DarkGray
                                            }
                                        )
                                )
                            }
                        }
                    }
    }

}
