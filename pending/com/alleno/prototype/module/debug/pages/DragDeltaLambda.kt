/*
 * Drag handler that adds each drag delta onto the stored x and y offsets; for example, an x of 10
 * plus a delta of 5 becomes 15.
 */
package com.alleno.prototype.module.debug.pages

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange

class DragDeltaLambda(private val offsetXState: MutableState<Float>, private val offsetYState: MutableState<Float>) :
    (PointerInputChange, Offset) -> Unit {

    fun onDrag(change: PointerInputChange, dragAmount: Offset) {
        // Consuming the change stops other pointer handlers from also acting on this drag event.
        change.consume()
        setOffsetX(
            offsetXState, getOffsetX(offsetXState) + dragAmount.x
        )
        setOffsetY(
            offsetYState, getOffsetY(offsetYState) + dragAmount.y
        )
    }

    override fun invoke(p1: PointerInputChange, p2: Offset) {
        onDrag(p1, p2)
    }
}
