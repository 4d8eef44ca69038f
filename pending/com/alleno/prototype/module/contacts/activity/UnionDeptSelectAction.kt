/*
 * Click action for a department row that starts the department list activity for that bean,
 * passing on the current doctor and multi-select mode.
 */
package com.alleno.prototype.module.contacts.activity

import com.alleno.prototype.module.contacts.model.UnionDeptBean

private class UnionDeptSelectAction(
    val bean: UnionDeptBean,
    val activity: ContactMultiUnionDeptListActivity
) : () -> Unit {
    override fun invoke() {
        ContactMultiUnionDeptListActivity.start(bean, activity.doctor, activity.viewModel.isMultiSelect())
    }
}
