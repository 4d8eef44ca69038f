/*
 * Adds a new ItemSpacingDecoration on every call, so two calls on one RecyclerView stack both
 * offsets.
 */
package com.alleno.txutils.widget

import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView 扩展：增加添加间距装饰器的快捷方法
 */
fun RecyclerView.addSpacingDecoration(
    spacingDp: Float,
    includeEdges: Boolean,
    isHorizontal: Boolean,
) {
    this.addItemDecoration(
        ItemSpacingDecoration(
            spacingDp = spacingDp,
            includeEdges = includeEdges,
            isHorizontal = isHorizontal
        )
    )
}
