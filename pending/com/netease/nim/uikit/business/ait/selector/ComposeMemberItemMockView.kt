/*
 * A function object that creates a ConstraintLayout MockView placeholder from the given Context.
 */
package com.netease.nim.uikit.business.ait.selector

import android.content.Context
import androidx.constraintlayout.utils.widget.MockView

/** 创建 MockView 占位视图 */
private object ComposeMemberItemMockView : (Context) -> MockView {
    override fun invoke(context: Context) = MockView(context)
}
