package com.netease.nim.uikit.business.ait.selector

/** ComposeTopBar 的默认空回调 */
private object ComposeTopBarNoOp1 : () -> Unit { override fun invoke() {} }
