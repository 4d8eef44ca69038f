/*
 * Pointer input handler that keeps listening for drag gestures. Through DragOffsetUpdater, it adds
 * each drag's movement to the shared offset state.
 */
package com.alleno.prototype.module.debug.pages

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * 指针拖动手势处理，拖动时按拖动量平移渐变高光的中心
 */
internal class PointerDragHandler(private val offset: MutableState<Offset>) : PointerInputEventHandler {
    /**
     * detectDragGestures suspends while the pointer input scope is active and calls onDrag for
     * every movement of a drag.
     */
    override suspend fun PointerInputScope.invoke() {
        detectDragGestures(onDrag = DragOffsetUpdater(offset))
    }
}
