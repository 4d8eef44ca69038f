/*
 * Starts an intent for a result from a transparent UtilsTransActivity and hands the returned data
 * to a callback. startForResult must store the intent and callback in shared fields before
 * launching, because the single delegate reads them in onCreated. A second call before the result
 * arrives replaces both.
 */
package app.media2

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.blankj.utilcode.util.UtilsTransActivity

object IntentLauncher {

    private lateinit var intent: Intent
    private var resultCallback: (Intent?) -> Unit = {}

    fun startForResult(startIntent: Intent, resultCallback: (Intent?) -> Unit ) {
        intent = startIntent
        this.resultCallback = resultCallback
        LauncherDelegate.launch()
    }

    private class LauncherDelegate : UtilsTransActivity.TransActivityDelegate() {
        override fun onCreated(activity: UtilsTransActivity, savedInstanceState: Bundle?) {
            super.onCreated(activity, savedInstanceState)
            activity.startActivityForResult(intent, 6000)
        }

        override fun onActivityResult(activity: UtilsTransActivity, requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(activity, requestCode, resultCode, data)
            activity.finish()
            // The host activity is finished on every result, but the callback runs only for
            // RESULT_OK on request code 6000, so a cancel never calls it.
            if (Activity.RESULT_OK == resultCode && requestCode == 6000) {
                resultCallback.invoke(data)
            }
        }

        companion object {
            private val sInstance = LauncherDelegate()

            fun launch() {
                UtilsTransActivity.start(sInstance)
            }
        }
    }
}
