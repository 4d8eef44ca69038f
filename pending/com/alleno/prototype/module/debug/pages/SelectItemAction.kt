/*
 * Item-click callback that stores the clicked APPConfigParam in one state and then sets a second
 * Boolean state to true, both through MainScreenContent.
 */
package com.alleno.prototype.module.debug.pages

import androidx.compose.runtime.MutableState
import com.alleno.txutils.network.model.APPConfigParam

internal class SelectItemAction(
    private val selected: MutableState<APPConfigParam>,
    private val showing: MutableState<Boolean>
) : (APPConfigParam) -> Unit {

    override fun invoke(p1: APPConfigParam) {
        selectItem(p1)
    }

    /**
     * Tapping the same item again stores it once more and still sets showing to true.
     */
    fun selectItem(item: APPConfigParam) {
        MainScreenContent.storeItem(selected, item)
        MainScreenContent.storeShowing(showing, true)
    }
}
