/*
 * Prepares images for transfer. One method reads a whole file and encodes it as Base64. The other
 * downloads a URL into a Bitmap through Glide, and GlideBitmapTarget saves that bitmap to the
 * album. It then reports the saved path or an error message through ImageLoadCallback.
 */
package com.alleno.txutils.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Base64
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.FileIOUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File

/**
 * 图片编码工具类
 *
 * 提供图片编码相关功能，包括文件转Base64和网络图片下载
 */
object ImageEncoder {

    /**
     * 将文件编码为Base64字符串
     * @param file 要编码的文件
     * @return 编码后的Base64字符串
     */
    fun encodeFileToBase64(file: File): String {
        // The whole file is read into memory first. Base64.DEFAULT breaks the output into lines of
        // 76 characters, so the returned string contains newlines.
        return Base64.encodeToString(FileIOUtils.readFile2BytesByStream(file), Base64.DEFAULT)
    }

    /**
     * 从网络URL加载Bitmap图片
     *
     * @param context 上下文对象
     * @param url 图片URL
     * @param callback 加载结果回调
     */
    fun loadBitmapFromUrl(context: Context?, url: String?, callback: ImageLoadCallback) {
        // Each call creates a new target, so concurrent loads report to their own callbacks.
        // CustomTarget with no size asks Glide for the original image size.
        val target = GlideBitmapTarget(callback)

        Glide.with(context!!)
            .asBitmap()
            .load(url)
            .into(target)
    }

    /**
     * 图片加载结果回调接口
     */
    interface ImageLoadCallback {
        /**
         * 图片加载成功回调
         * @param path 图片保存的本地路径
         */
        fun success(path: String?)

        /**
         * 图片加载失败回调
         * @param message 错误信息
         */
        fun error(message: String?)
    }

    /**
     * Glide图片资源目标类
     * 处理Glide异步加载的图片回调
     */
    class GlideBitmapTarget(private val callback: ImageLoadCallback) : CustomTarget<Bitmap>() {
        /**
         * 加载清除回调（空实现）
         */
        override fun onLoadCleared(placeholder: Drawable?) {
        }

        /**
         * 加载失败回调
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {
            super.onLoadFailed(errorDrawable)
            // Any load failure reports this fixed message, and the cause is not passed on.
            callback.error("图片下载失败")
        }

        /**
         * 资源加载就绪回调
         * 将下载到的Bitmap保存到本地文件
         */
        override fun onResourceReady(bmp: Bitmap, transition: Transition<in Bitmap>?) {
            // ImageUtils saves the bitmap as PNG into the system album and returns null if saving
            // fails, so success always carries a non-null path.
            val tempFile = ImageUtils.save2Album(bmp, Bitmap.CompressFormat.PNG)
            if (tempFile != null) {
                callback.success(tempFile.absolutePath)
            } else {
                callback.error("图片保存失败")
            }
        }
    }
}
