/*
 * Action that passes the given Boolean state and false to MainScreenContent.storeShowing.
 */
package com.alleno.prototype.module.debug.pages

import androidx.compose.runtime.MutableState

internal class SetFlagFalseAction2(private val flag: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        MainScreenContent.storeShowing(flag, false)
    }
}
