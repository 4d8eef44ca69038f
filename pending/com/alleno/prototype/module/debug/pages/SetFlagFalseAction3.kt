/*
 * Action that hands the given Boolean state and the value false to MainScreenContent.storeShowing.
 */
package com.alleno.prototype.module.debug.pages

import androidx.compose.runtime.MutableState

internal class SetFlagFalseAction3(private val flag: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        MainScreenContent.storeShowing(flag, false)
    }
}
