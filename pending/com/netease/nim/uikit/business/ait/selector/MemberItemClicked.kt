/*
 * Forwards a clicked member's account to the view model's actionClickItem.
 */
package com.netease.nim.uikit.business.ait.selector

import com.netease.nim.uikit.business.session.activity.vm.ListBean
import com.netease.nim.uikit.business.session.activity.vm.VMTeamMessageActivity

internal class MemberItemClicked(
    private val vm: VMTeamMessageActivity?,
) : (ListBean) -> Unit {
    override fun invoke(it: ListBean) {
        // If the view model is null, the click does nothing.
        vm?.actionClickItem(it.account)
    }
}
