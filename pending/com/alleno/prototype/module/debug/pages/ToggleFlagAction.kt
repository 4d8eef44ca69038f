/*
 * Action that flips a Boolean state: it reads the value with loadFlag and writes the negation with
 * storeFlag.
 */
package com.alleno.prototype.module.debug.pages

import androidx.compose.runtime.MutableState

internal class ToggleFlagAction(private val flag: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        val state = flag
        storeFlag(state, !loadFlag(state))
    }
}
