/*
 * Lets callers pick files with the system content picker without owning an activity. pick stores
 * the mime type, limit and callback in the object's shared fields, then starts a transparent
 * UtilsTransActivity whose delegate registers and launches the picker. The picked URIs are capped
 * at maxCount and converted to Files on the IO dispatcher. They are then passed to the callback,
 * and the transparent activity is finished on success or on cancel. Because these settings live in
 * single shared fields, a second pick started before the first ends overwrites them.
 */
package com.alleno.txutils.util

import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.UtilsTransActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import java.io.File
import java.io.IOException

object FilePicker {

    private var mimeType:String = "*/*"
    private var maxCount:Int = 0
    private var callback: PickCallback? = null

    fun pick(mimeType: String ="*/*", maxCount:Int = 9, callback: PickCallback?) {
        if (mimeType.isNotBlank())
            FilePicker.mimeType = mimeType

        FilePicker.maxCount = maxCount

        FilePicker.callback = callback
        PickerDelegate.start()
    }

    /**
     * One INSTANCE is reused for every pick, and it reads its settings from the outer object.
     */
    private class PickerDelegate : UtilsTransActivity.TransActivityDelegate() {

        override fun onCreated(activity: UtilsTransActivity, savedInstanceState: Bundle?) {
            super.onCreated(activity, savedInstanceState)
            // Registering here, during onCreated, comes before the activity is started, which
            // registerForActivityResult requires.
            launchPicker(mimeType, activity)
        }

        companion object {

            private val INSTANCE = PickerDelegate()

            fun start() {
                UtilsTransActivity.start(INSTANCE)
            }

        }
    }

    private fun launchPicker(mimeType: String, activity: UtilsTransActivity) {

        // With maxCount 1 the picker uses GetContent, and with the default of 9 it uses
        // GetMultipleContents.
        if (maxCount == 1) {
            val launcher = activity.registerForActivityResult(
                ActivityResultContracts.GetContent()
            ) {
                onSingleResult(activity, it)
            }

            launcher.launch(mimeType)
        } else {
            val launcher =
                activity.registerForActivityResult(ActivityResultContracts.GetMultipleContents()) {
                    onMultipleResult(activity, it)
                }

            launcher.launch(mimeType)
        }
    }

    private fun onSingleResult(activity: UtilsTransActivity, uri: Uri?) {

        // A null uri means nothing was chosen, so the callback receives onCancel and the
        // transparent activity closes.
        if (uri != null) {
            deliverUris(activity, listOf(uri))
        } else {
            callback?.onCancel()
            activity.finish()
        }
    }


    private fun onMultipleResult(activity: UtilsTransActivity, uris: List<Uri>) {
        if (uris.isNotEmpty()) {
            // Extra selections are dropped after a toast, so 12 picks with maxCount 9 deliver the
            // first 9.
            if (uris.size > maxCount) {
                ToastUtils2.showLong("最多可选"+maxCount + "个")

                deliverUris(activity, uris.subList(0, maxCount))
            } else {
                deliverUris(activity, uris)
            }
        } else {
            callback?.onCancel()
            activity.finish()
        }
    }


    private fun deliverUris(activity: UtilsTransActivity, uris: List<Uri>) {

        // The joined URI text is used only for the debug log.
        val sb = StringBuilder()

        sb.append("\n")

        uris.forEach {
            sb.append(it)
        }

        LogUtils.dTag("file", "activity result:$sb")

        // Running in the activity's lifecycleScope means the work is cancelled if the transparent
        // activity is destroyed first.
        activity.lifecycleScope.launch {
            flow {
                val files = arrayListOf<File>()
                uris.forEach {
                    if (it != null) {
                        try {
                            // URIs that convert to null or throw IOException are skipped, so the
                            // delivered list can be shorter than the selection, or even empty.
                            val file = MediaFileHelper.uriToFile(it)
                            file?.run {
                                files.add(this)
                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
                emit(files)

            }.flowOn(Dispatchers.IO)
                .collect {
                    // Collection happens on lifecycleScope's main dispatcher, since flowOn moves
                    // only the upstream work. As a result, onSuccess runs on the main thread
                    // before the activity finishes.
                    callback?.onSuccess(it)
                    LogUtils.a("压缩完成-总长度： ${it.size}")
                    activity.finish()
                }

        }

    }

    interface PickCallback {
        fun onSuccess(files: List<File>)
        fun onCancel()
    }
}
