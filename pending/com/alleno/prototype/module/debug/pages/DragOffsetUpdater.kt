/*
 * Drag callback that moves a shared Offset state by each drag delta, handing the delta to
 * addOffset in its packed Long form.
 */
package com.alleno.prototype.module.debug.pages

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange

internal class DragOffsetUpdater(
    private val offset: MutableState<Offset>
) : (PointerInputChange, Offset) -> Unit {

    override fun invoke(change: PointerInputChange, dragAmount: Offset) {
        this.addOffset(change, dragAmount.packedValue)
    }

    /**
     * Reads the stored offset, adds the delta and writes the sum back. For example, (100, 100)
     * plus (5, -3) becomes (105, 97).
     */
    fun addOffset(change: PointerInputChange, packedDelta: Long) {
        val state = offset
        MainScreenContent.storeValue(state, MainScreenContent.loadValue(state) + Offset(packedDelta))
    }
}
