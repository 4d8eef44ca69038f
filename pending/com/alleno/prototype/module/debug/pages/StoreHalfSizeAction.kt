/*
 * Size callback that stores the centre of a laid-out node, meaning half its width and half its
 * height, into a shared Offset state.
 */
package com.alleno.prototype.module.debug.pages

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize

internal class StoreHalfSizeAction(private val size: MutableState<Offset>) : (IntSize) -> Unit {
    override fun invoke(p1: IntSize) {
        this.storeHalfSize(p1)
    }

    // 以组件尺寸的一半作为高光中心
    fun storeHalfSize(layoutSize: IntSize) {
        // Width goes in the high 32 bits and height in the low 32, which Offset reads as x and y.
        // For example, a 300 × 200 size gives Offset(150, 100).
        val halfW = (layoutSize.width / 2.0f).toRawBits().toLong() shl 32
        val halfH = (layoutSize.height / 2.0f).toRawBits().toLong() and 0xFFFFFFFFL
        MainScreenContent.storeValue(size, Offset(halfH or halfW))
    }
}
