/*
 * Action that sets the given Boolean state to true via TopBarContent.updateMenuExpanded;
 * TopBarContent uses it as the menu button's click handler.
 */
package com.alleno.prototype.module.debug.pages

import androidx.compose.runtime.MutableState

internal class SetFlagTrueAction(private val flag: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        TopBarContent.updateMenuExpanded(flag, true)
    }
}
