/*
 * Adds a fixed pixel gap between adjacent RecyclerView items along one axis, with optional gaps
 * before the first item and after the last. The dp value is converted once at construction.
 * getItemOffsets then sets the leading side for every item and the trailing side only for the last
 * one.
 */
package com.alleno.txutils.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils

// RecyclerView 间距装饰器（支持水平/垂直/包含边缘）
class ItemSpacingDecoration(
    spacingDp: Float,
    private val includeEdges: Boolean,
    private val isHorizontal: Boolean
) : RecyclerView.ItemDecoration() {

    // 作用：将 dp 转为 px
    private val spacingPx: Int = ConvertUtils.dp2px(spacingDp)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount ?: 0
        if (itemCount == 0) return

        if (isHorizontal) {
            // 作用：水平布局下，对左侧与右侧设置偏移形成横向间距
            if (position == 0) {
                outRect.left = if (includeEdges) spacingPx else 0
            } else {
                outRect.left = spacingPx
            }
            // Example with 3 items, 8px spacing and includeEdges false: item 0 gets a leading
            // offset of 0, items 1 and 2 get 8, and item 2 gets a trailing offset of 0.
            if (position == itemCount - 1) {
                outRect.right = if (includeEdges) spacingPx else 0
            }
        } else {
            // 作用：垂直布局下，对顶部与底部设置偏移形成纵向间距
            if (position == 0) {
                outRect.top = if (includeEdges) spacingPx else 0
            } else {
                outRect.top = spacingPx
            }
            if (position == itemCount - 1) {
                outRect.bottom = if (includeEdges) spacingPx else 0
            }
        }
    }
}
