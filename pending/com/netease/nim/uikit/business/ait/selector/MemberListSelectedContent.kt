/*
 * Shows the selected members through ComposeMemberListSelected, passing onConfirm wrapped in a
 * ConfirmAction.
 */
package com.netease.nim.uikit.business.ait.selector

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.netease.nim.uikit.business.session.activity.vm.ListBean

/**
 * Must be called from within an AnimatedVisibilityScope, such as the content of an animated
 * visibility block.
 */
@Composable
internal fun AnimatedVisibilityScope.MemberListSelectedContent(
    showMembersSelected: List<ListBean>,
    onConfirm: () -> Unit,
) {
    // The confirm callback is kept across recompositions until onConfirm changes.
    ComposeMemberListSelected(showMembersSelected, remember(onConfirm) { ConfirmAction(onConfirm) })
}
