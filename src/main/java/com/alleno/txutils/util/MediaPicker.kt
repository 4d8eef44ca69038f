/*
 * Asks for storage and camera permissions, opens a gallery picker on the top activity, and turns
 * the chosen items into Files, compressing images with Luban when requested. Conversion runs on
 * the IO dispatcher, and the list goes to a callback on the launching scope. The singleton keeps
 * the type, count, compress flag and callback of the latest request, so each new openPicker call
 * replaces the pending ones. Each callback is cleared as it fires, so it fires at most once. The
 * single-item variants wrap a FileCallback and pass on the first file or null.
 */
package com.alleno.txutils.util

import android.Manifest
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.FileUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import engine.GlideEngine
import engine.UriToFileTransformEngine
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.media2.PictureSelectorStyleProvider
import top.zibin.luban.Luban

object MediaPicker {

    private var mimeType = SelectMimeType.ofAll()
    private var maxNum = 0

    // 是否压缩
    private var isCompress: Boolean = true

    /**
     * Pending request's callback; onCancel and CompressCollector read and clear it in one step.
     */
    private var callback: ListCallback? = null

    /**
     * 打开图片选择器
     */
    @JvmStatic
    private fun openPicker(type: Int, num: Int, hasCompress: Boolean, cb: ListCallback?) {
        mimeType = type
        maxNum = num
        isCompress = hasCompress
        callback = cb
        // The same activity hosts the selector, is the Luban context and decides the coroutine
        // scope below.
        val activity = ActivityUtils.getTopActivity()
        PictureSelector.create(activity)
            .openGallery(mimeType)
            .setImageEngine(GlideEngine.create())
            .setSandboxFileEngine(UriToFileTransformEngine.create())
            .setSelectorUIStyle(PictureSelectorStyleProvider.createStyle())
            .setMaxSelectNum(maxNum)
            // 1 单选，2 多选
            .setSelectionMode(if (maxNum == 1) 1 else 2)
            .isDirectReturnSingle(true)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(list: ArrayList<LocalMedia>?) {
                    // A null or empty result returns without calling the callback, which stays set
                    // until the next openPicker.
                    if (CollectionUtils.isEmpty(list)) {
                        return
                    }
                    val flow = flow {
                        val result = ArrayList<File>()
                        // The emptiness check above has already returned on null, so list is
                        // non-null here.
                        for (image in list!!) {
                            LogUtils.a("压缩开始")
                            // Entries for which FileUtils.getFileByPath returns null are skipped, so the result can
                            // be shorter than the selection.
                            val file = FileUtils.getFileByPath(image?.availablePath)
                            if (file != null) {
                                try {
                                    if (isCompress) {
                                        val compressFile =
                                            Luban.with(activity).load(file).get()[0]
                                        result.add(compressFile)
                                    } else {
                                        result.add(file)
                                    }
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                    // If compression throws, the uncompressed file is kept, so the
                                    // item is not dropped.
                                    result.add(file)
                                }
                            }
                        }
                        emit(result)
                    }
                    // 优先使用 Activity 的生命周期作用域
                    val s: CoroutineScope = if (activity is ComponentActivity) {
                        // This scope is cancelled with the activity, and then the callback is
                        // never invoked; the Main fallback is tied to no lifecycle.
                        activity.lifecycleScope
                    } else {
                        CoroutineScope(Dispatchers.Main)
                    }
                    s.launch {
                        // flowOn moves only the flow body (lookup and compression) to IO.
                        // Collection, and so the callback, stays on the scope's Main dispatcher.
                        flow.flowOn(Dispatchers.IO)
                            .collect(CompressCollector)
                    }
                }

                override fun onCancel() {
                    LogUtils.dTag("media", "cancel")
                    // also yields the old callback after the field is nulled; ?. skips the call
                    // when none is pending.
                    this@MediaPicker.callback.also { this@MediaPicker.callback = null }?.onCancel()
                }
            })
    }

    private object CompressCollector : FlowCollector<ArrayList<File>> {
        override suspend fun emit(value: ArrayList<File>) {
            // Clears the shared callback before delivering, so a second emit would reach nobody.
            callback.also { callback = null }?.onSuccess(value)
            LogUtils.a("压缩完成-总长度： ${value.size}")
        }
    }

    /**
     * 获取图片列表
     * @param num 图片选择数目
     * @param hasCompress 是否压缩
     */
    @JvmStatic
    fun requestImage(num: Int, cb: ListCallback?, hasCompress: Boolean) {
        // The listener ignores its four arguments and opens an image picker whenever it is
        // invoked.
        PermissionRequest2.with(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        ).setAllListener { _, _, _, _ ->
            openPicker(SelectMimeType.ofImage(), num, hasCompress, cb)
        }.request()
    }

    /**
     * 获取一张图片
     */
    @JvmStatic
    fun pickImage(callback: FileCallback, compress: Boolean = true) {
        // A count of 1 selects single mode with direct return. firstOrNull turns an empty list
        // into null.
        requestImage(1, object : ListCallback {
            override fun onCancel() {
                callback.onCancel()
            }

            override fun onSuccess(values: List<File>) {
                callback.onSuccess(values.firstOrNull())
            }
        }, compress)
    }

    /**
     * 获取视频列表
     */
    @JvmStatic
    fun requestVideo(num: Int, cb: ListCallback?) {
        PermissionRequest2.with(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        ).setAllListener { _, _, _, _ ->
            openPicker(SelectMimeType.ofVideo(), num, false, cb)
        }.request()
    }

    /**
     * 获取一个视频
     */
    @JvmStatic
    fun pickVideo(callback: FileCallback) {
        requestVideo(1, object : ListCallback {
            override fun onCancel() {
                callback.onCancel()
            }

            override fun onSuccess(values: List<File>) {
                callback.onSuccess(values.firstOrNull())
            }
        })
    }

    interface ListCallback {
        fun onCancel()
        fun onSuccess(values: List<File>)
    }

    interface FileCallback {
        fun onCancel()
        /**
         * value is null when the picker produced no usable file.
         */
        fun onSuccess(value: File?)
    }
}
