/*
 * A no-op confirm handler that can be passed wherever a (ListBean) -> Unit callback is expected.
 */
package com.netease.nim.uikit.business.ait.selector

import com.netease.nim.uikit.business.session.activity.vm.ListBean

/** ComposeMemberItem 的默认空回调 */
private object ComposeMemberItemOnConfirm : (ListBean) -> Unit {
    override fun invoke(it: ListBean) {}
}
