/*
 * Hands a URL to the system DownloadManager, which saves it into the public Downloads folder and
 * shows a notification when done, then reports by toast that the download started or why
 * enqueueing failed.
 */
package com.alleno.txutils.util

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import com.blankj.utilcode.util.ActivityUtils

object FileDownloader {

    fun downloadFile(fileUrl: String?) {

        // A null or empty URL returns silently, so the !! below never throws.
        if (TextUtils.isEmpty(fileUrl)) {
            return
        }

        try {
            val uri = Uri.parse(fileUrl!!)
            val request = DownloadManager.Request(uri)
            // The file name is everything after the last slash, so "a/b/report.pdf" gives
            // "report.pdf".
            val fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1)
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            request.setAllowedOverMetered(true)

            val downloadManager =
                ActivityUtils.getTopActivity().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            downloadManager.enqueue(request)
            ToastUtils2.showLong("文件下载中，可前往通知栏查看")
        } catch (exception: Exception) {
            ToastUtils2.showLong(
                "文件下载异常，${exception.message}"
            )
        }
    }

}
