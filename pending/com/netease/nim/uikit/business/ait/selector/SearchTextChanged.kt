/*
 * Passes each search text to the view model's actionSearch, and ignores it if the view model is
 * null.
 */
package com.netease.nim.uikit.business.ait.selector

import com.netease.nim.uikit.business.session.activity.vm.VMTeamMessageActivity

internal class SearchTextChanged(
    private val vm: VMTeamMessageActivity?,
) : (String) -> Unit {
    override fun invoke(it: String) {
        vm?.actionSearch(it)
    }
}
