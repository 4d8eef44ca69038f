/*
 * Takes a photo with the camera and returns a compressed copy through a callback. captureImage
 * asks for the CAMERA permission. When every permission is granted, the caller's callback is
 * stored in currentCallback and PictureSelector opens the camera with a CameraResultListener. That
 * listener compresses the first result with Luban on an IO dispatcher. Then
 * CompressResultCollector or onCancel takes the stored callback, clears the field and notifies it.
 */
package com.alleno.txutils.util

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.CollectionUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import java.io.File
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import engine.UriToFileTransformEngine
import top.zibin.luban.Luban

/**
 * 相机拍照工具类
 *
 * 提供相机拍照功能，支持自动图片压缩，包含权限检查和回调处理
 */
object CameraCapture {

    /**
     * Holds the callback between opening the camera and getting its result, because the listener
     * and the collector are built without a reference to it. Each delivery reads it and resets it
     * to null.
     */
    private var currentCallback: CaptureCallback? = null

    /**
     * 拍照完成回调接口
     */
    interface CaptureCallback {
        fun onSuccess(file: File?)
        fun onCancel()
    }

    @JvmStatic
    fun captureImage(callback: CaptureCallback?) {
        PermissionRequest2.with(android.Manifest.permission.CAMERA)
            .setAllListener { all, grantedList, never, denyList ->
                launchCameraForImage(callback, all, grantedList, never, denyList)
            }.request()
    }

    /**
     * 启动相机拍照并自动压缩的核心方法
     */
    private fun launchCameraForImage(
        callback: CaptureCallback?, all: Boolean, granted: MutableList<*>,
        deniedForever: MutableList<*>, denied: MutableList<*>
    ) {
        // If any permission is missing, the flow ends here with onCancel, the camera is not opened
        // and currentCallback keeps its previous value.
        if (!all) {
            callback?.onCancel()
            return
        }
        currentCallback = callback
        // The picker binds to whatever activity is on top at this moment, and the same activity
        // later supplies the coroutine scope for compression.
        val activity = ActivityUtils.getTopActivity() as AppCompatActivity
        PictureSelector.create(activity)
            .openCamera(SelectMimeType.ofImage()) // 只选择图片类型
            .setSandboxFileEngine(UriToFileTransformEngine.create())// 激活沙盒机制
            .forResult(CameraResultListener(activity))
    }

    /**
     * 相机结果监听器类
     * 处理拍照结果并自动触发压缩处理
     */
    class CameraResultListener(private val activity: AppCompatActivity) : OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: ArrayList<LocalMedia>?) {
            if (CollectionUtils.isNotEmpty(result)) {
                val availablePath = result?.get(0)?.availablePath
                if (availablePath != null) {
                    // lifecycleScope runs on the main thread and is cancelled when the activity is
                    // destroyed, so a result that arrives after that never reaches the callback.
                    // flowOn moves only the compression block to Dispatchers.IO.
                    activity.lifecycleScope.launch {
                        flow<File?> {
                            LogUtils.a("压缩开始")
                            var data: File? = null
                            try {
                                data = Luban.with(activity)
                                    .load(availablePath)
                                    .get()[0]
                            } catch (e: Exception) {
                                // A compression error is only printed. data stays null and the
                                // callback still receives onSuccess(null), not onCancel.
                                e.printStackTrace()
                            }
                            emit(data)
                        }.flowOn(Dispatchers.IO).collect(CompressResultCollector)
                    }
                }
            }
        }

        /**
         * 压缩结果收集器
         * 监听压缩完成的文件并通过回调返回
         */
        object CompressResultCollector : FlowCollector<File?> {
            override suspend fun emit(value: File?) {
                handleCompressedFile(value)
            }

            private suspend inline fun handleCompressedFile(value: File?) {
                // also returns the old value after the field is cleared, so a later emit or
                // onCancel finds null and calls nothing.
                currentCallback.also { currentCallback = null }?.onSuccess(value)
                LogUtils.a("压缩完成-总长度： ${value?.length()}")
            }
        }

        override fun onCancel() {
            currentCallback.also { currentCallback = null }?.onCancel()
        }
    }

}
