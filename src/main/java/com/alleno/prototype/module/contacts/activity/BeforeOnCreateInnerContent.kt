/*
 * Composable content that draws the activity's Page directly, with no Surface or other wrapper
 * around it.
 */
package com.alleno.prototype.module.contacts.activity

import androidx.compose.runtime.Composable

private class BeforeOnCreateInnerContent(
    val activity: ContactMultiUnionDeptListActivity
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        activity.Page()
    }

}
