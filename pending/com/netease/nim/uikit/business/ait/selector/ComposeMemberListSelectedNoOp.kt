/*
 * A no-op () -> Unit callback used for the selected-member area.
 */
package com.netease.nim.uikit.business.ait.selector

/** ComposeMemberListSelected 的默认空回调 */
private object ComposeMemberListSelectedNoOp : () -> Unit {
    override fun invoke() {}
}
