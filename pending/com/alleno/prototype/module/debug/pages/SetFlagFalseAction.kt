/*
 * Action that sets the given Boolean state to false via TopBarContent.updateMenuExpanded;
 * TopBarContent passes it as the menu's dismiss callback.
 */
package com.alleno.prototype.module.debug.pages

import androidx.compose.runtime.MutableState

internal class SetFlagFalseAction(private val flag: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        TopBarContent.updateMenuExpanded(flag, false)
    }
}
