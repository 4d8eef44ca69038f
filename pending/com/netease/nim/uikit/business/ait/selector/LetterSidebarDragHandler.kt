/*
 * Turns a vertical drag on the letter sidebar into letter selections. It calls the callback only
 * when the touched letter changes.
 */
package com.netease.nim.uikit.business.ait.selector

import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.jvm.internal.Ref

/** 侧边栏拖动手势处理，根据触点纵坐标计算字母索引 */
private class LetterSidebarDragHandler(
    private val pointerInputScope: PointerInputScope,
    private val letters: List<String>,
    private val lastIndex: Ref.IntRef,
    private val onLetterSelected: (String) -> Unit,
) : (PointerInputChange, Float) -> Unit {
    override fun invoke(change: PointerInputChange, dragAmount: Float) {
        // Each letter gets an equal slice; e.g. height 260 with 26 letters gives 10px, so y=35
        // maps to index 3.
        val perHeight = pointerInputScope.size.height.toFloat() / letters.size
        val newIndex = (change.position.y / perHeight).toInt()
            .coerceAtMost(letters.lastIndex)
            .coerceAtLeast(0)
        // lastIndex is shared across calls, so staying within one slice fires no repeat callbacks.
        if (lastIndex.element != newIndex) {
            onLetterSelected(letters[newIndex])
            lastIndex.element = newIndex
        }
    }
}
