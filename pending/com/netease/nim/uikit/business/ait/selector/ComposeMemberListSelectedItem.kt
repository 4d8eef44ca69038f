/*
 * Builds a lazy-list item lambda that shows one selected member's avatar. The 26dp avatar sits in
 * a Row that starts at the left and is vertically centred. It is rendered by an embedded
 * HeadImageView, which loads the avatar of the item's account.
 */
package com.netease.nim.uikit.business.ait.selector

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.netease.nim.uikit.business.session.activity.vm.ListBean
import com.netease.nim.uikit.common.ui.imageview.HeadImageView

/** 已选成员头像项，捕获 [item] */
private class ComposeMemberListSelectedItem(
    private val item: ListBean,
) {
    val content: @Composable LazyItemScope.() -> Unit = {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            AndroidView(
                factory = { ctx ->
                    HeadImageView(ctx).apply {
                        loadBuddyAvatar(item.account)
                    }
                },
                modifier = Modifier.size(26.dp)
            )
        }
    }
}
