/*
 * Starts a contact-picking screen from any caller and hands the chosen doctors back through a
 * callback. launch stores the request arguments and callback in this object's fields, then starts
 * a transparent UtilsTransActivity driven by one shared delegate. The delegate's onCreated reads
 * those fields to start ContactMultiDeptChooseActivity for a result, and onActivityResult finishes
 * the host, passes the returned parcelable list or null to the callback and then drops it. Because
 * this state is global, a second launch before the first result overwrites the pending arguments
 * and callback.
 */
package contactpicker

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.blankj.utilcode.util.UtilsTransActivity
import com.alleno.prototype.module.contacts.activity.ContactMultiDeptChooseActivity
import com.alleno.prototype.module.contacts.model.ContactDoctor

object ContactPickLauncher {

    private var callback: ContactSelectCallback? = null
    private var enabledUsernames: ArrayList<String>? = null
    private var selectMode: Int = -1
    private var deptCode: String? = null
    private var userIds: ArrayList<String>? = null

    interface ContactSelectCallback {
        fun onSelected(doctors: ArrayList<ContactDoctor>?)
    }

    fun launch(
        deptCode: String?,
        userIds: ArrayList<String>?,
        enabledUsernames: ArrayList<String>?,
        selectMode: Int,
        callback: ContactSelectCallback?
    ) {
        this.deptCode = deptCode
        this.userIds = userIds
        this.enabledUsernames = enabledUsernames
        this.selectMode = selectMode
        this.callback = callback
        ActivityResultDelegate.launch()
    }

    /**
     * The request code 19193 passed in onCreated is the one onActivityResult checks, so the two
     * must stay in step.
     */
    private class ActivityResultDelegate : UtilsTransActivity.TransActivityDelegate() {

        override fun onCreated(activity: UtilsTransActivity, savedInstanceState: Bundle?) {
            super.onCreated(activity, savedInstanceState)
            ContactMultiDeptChooseActivity.launch(
                activity,
                19193,
                ContactPickLauncher.deptCode,
                ContactPickLauncher.userIds,
                ContactPickLauncher.enabledUsernames,
                ContactPickLauncher.selectMode
            )
        }

        override fun onActivityResult(
            activity: UtilsTransActivity,
            requestCode: Int,
            resultCode: Int,
            data: Intent?
        ) {
            super.onActivityResult(activity, requestCode, resultCode, data)
            activity.finish()
            // Results under any other request code leave the callback set.
            if (requestCode == 19193) {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        val result =
                            data?.getParcelableArrayListExtra<ContactDoctor>("select_contact")
                        ContactPickLauncher.callback?.onSelected(result)
                    }
                    // A result code other than OK or CANCELED calls nothing, but the callback is
                    // still cleared below.
                    Activity.RESULT_CANCELED -> {
                        ContactPickLauncher.callback?.onSelected(null)
                    }
                }
                ContactPickLauncher.callback = null
            }
        }

        companion object {

            fun launch() {
                UtilsTransActivity.start(INSTANCE)
            }

            /**
             * One delegate instance serves every launch, so it keeps no per-request state of its
             * own; it reads everything from the outer object.
             */
            private val INSTANCE: ActivityResultDelegate = ActivityResultDelegate()
        }
    }
}
