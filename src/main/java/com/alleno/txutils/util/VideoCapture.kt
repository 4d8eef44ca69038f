/*
 * Records a video with the camera and returns the recorded file without processing it.
 * captureVideo asks for the CAMERA permission. When every permission is granted, the callback is
 * stored in currentCallback and PictureSelector opens the camera in video mode with a
 * VideoResultListener. That listener wraps the first result's availablePath in a File or forwards
 * a cancellation, clearing the stored callback in both cases.
 */
package com.alleno.txutils.util

import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.CollectionUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import java.io.File
import kotlin.jvm.JvmStatic
import engine.UriToFileTransformEngine

/**
 * 视频采集工具类
 *
 * 提供相机录制视频功能，包含权限检查和回调处理
 */
object VideoCapture {
    /**
     * The listener is built without a reference to the callback, so it reads the callback from
     * this field.
     */
    private var currentCallback: VideoCaptureCallback? = null

    /**
     * 视频采集回调接口
     */
    interface VideoCaptureCallback {
        fun onSuccess(file: File?)
        fun onCancel()
    }

    @JvmStatic
    fun captureVideo(callback: VideoCaptureCallback?) {
        PermissionRequest2.with(android.Manifest.permission.CAMERA)
            .setAllListener { all, grantedList, never, denyList ->
                launchCameraForVideo(callback, all, grantedList, never, denyList)
            }.request()
    }

    /**
     * 启动相机录制视频
     */
    private fun launchCameraForVideo(
        callback: VideoCaptureCallback?,
        all: Boolean,
        granted: MutableList<*>,
        deniedForever: MutableList<*>,
        denied: MutableList<*>
    ) {
        // Any denied permission cancels at once, and the camera is not opened.
        if (!all) {
            callback?.onCancel()
            return
        }
        currentCallback = callback
        val activity = ActivityUtils.getTopActivity() as AppCompatActivity
        PictureSelector.create(activity)
            .openCamera(SelectMimeType.ofVideo())
            .setSandboxFileEngine(UriToFileTransformEngine.create())
            .forResult(VideoResultListener())
    }

    /**
     * 视频录制结果监听器类
     */
    class VideoResultListener : OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: ArrayList<LocalMedia>?) {
            if (CollectionUtils.isNotEmpty(result)) {
                val availablePath = result?.get(0)?.availablePath
                if (availablePath != null) {
                    // Unlike the photo flow, there is no compression and no thread switch. An
                    // empty result or a null path calls nothing and leaves the callback stored.
                    currentCallback.also { currentCallback = null }?.onSuccess(File(availablePath))
                }
            }
        }

        override fun onCancel() {
            currentCallback.also { currentCallback = null }?.onCancel()
        }
    }
}
