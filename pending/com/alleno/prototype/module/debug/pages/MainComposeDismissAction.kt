/*
 * Serves as a no-argument callback that, when invoked, sets the given Boolean state to false
 * through DebugFlagHolder.
 */
package com.alleno.prototype.module.debug.pages

import androidx.compose.runtime.MutableState

private class MainComposeDismissAction(
    private val state: MutableState<Boolean>
): () -> Unit {
    override fun invoke() {
        DebugFlagHolder.set(state = state, value = false)
    }
}
