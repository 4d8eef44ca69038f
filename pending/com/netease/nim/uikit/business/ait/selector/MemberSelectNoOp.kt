/*
 * Member selection handler that ignores every member it receives.
 */
package com.netease.nim.uikit.business.ait.selector

import com.netease.nim.uikit.business.session.activity.vm.ListBean

internal object MemberSelectNoOp : (ListBean) -> Unit {
    override fun invoke(it: ListBean) {
    }
}
