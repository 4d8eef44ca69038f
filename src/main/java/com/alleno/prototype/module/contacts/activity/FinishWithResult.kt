/*
 * Ends the activity with RESULT_OK, handing back its own current intent as the result data.
 */
package com.alleno.prototype.module.contacts.activity

import android.app.Activity

internal class FinishWithResult(
    private val activity: ContactMultiUnionDeptListActivity,
) : () -> Unit {
    override fun invoke() {
        activity.setResult(Activity.RESULT_OK, activity.intent)
        activity.finish()
    }
}
