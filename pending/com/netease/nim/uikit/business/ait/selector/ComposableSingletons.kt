/*
 * Holds composable lambdas as singleton values so each is created only once. One renders
 * PageContent with three sample members, and the other two are row-scoped Text labels.
 */
package com.netease.nim.uikit.business.ait.selector

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.netease.nim.uikit.business.session.activity.vm.ListBean
import y0.r1_2

object ComposableSingletons {
    object AitContactSelectorDialogKt {
        internal val lambda_1: @Composable () -> Unit = {
            val showMembers = buildList {
                // The range is inclusive, so this builds three members, and both ListBean
                // arguments of each are the index string, e.g. "1" and "1".
                for (j in 0..2) {
                    val j0 = j.toString()
                    add(
                        ListBean(
                            j0,
                            j0,
                        ),
                    )
                }
            }
            PageContent(showMembers = showMembers)
        }
        internal val lambda_2: @Composable RowScope.() -> Unit = {
            Text(
                text = "\u5173\u95ed",
                color = Color(0xFF333333),
            )
        }
        /**
         * Unlike lambda_2, its text color comes from r1_2.b.j() rather than a fixed color.
         */
        internal val lambda_3: @Composable RowScope.() -> Unit = {
            Text(
                text = "\u786e\u5b9a",
                color = r1_2.b.j(),
            )
        }
    }
}
