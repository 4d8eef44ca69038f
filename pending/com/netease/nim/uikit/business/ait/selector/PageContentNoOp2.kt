package com.netease.nim.uikit.business.ait.selector

/** PageContent 的默认空回调 */
private object PageContentNoOp2 : () -> Unit { override fun invoke() {} }
