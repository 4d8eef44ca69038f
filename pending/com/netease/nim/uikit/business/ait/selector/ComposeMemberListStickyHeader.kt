/*
 * Builds a sticky-header lambda for one ContactGroup, showing the group's letter as a full-width
 * text row. The row has a light grey background and a 14dp start padding.
 */
package com.netease.nim.uikit.business.ait.selector

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.netease.nim.uikit.business.session.activity.vm.ContactGroup

/** 分组头闭包，记录 [group] 用于显示 sticky header 标题 */
private class ComposeMemberListStickyHeader(
    private val group: ContactGroup,
) {
    /**
     * When the group has no letter, the header shows "--" instead.
     */
    val content: @Composable LazyItemScope.(Int) -> Unit = {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = Color(0xfff8f8f8))
                .padding(start = 14.dp),
            text = group.letter ?: "--",
        )
    }
}
