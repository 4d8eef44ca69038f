/*
 * Enqueues one file download with the system DownloadManager, then polls its row once a second on
 * a ThreadUtils cached pool, passing a 0 to 100 percentage and the destination File to the
 * caller's callback on each tick. The enqueue step fills downloadManager and downloadId. The
 * polling task reads both on every tick. Polling is cancelled once a tick yields 100.
 */
package app.media2

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment

import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils

import java.io.File
import java.util.concurrent.TimeUnit

class FileDownloader {

    private lateinit var downloadManager: DownloadManager
    private var onProgress: ((progress: Int, file: File) -> Unit)? = null
    private var progressTask: ThreadUtils.SimpleTask<Int>? = null
    /**
     * Stays -1 until enqueue returns; the task reads this field on each query rather than holding
     * its own copy.
     */
    private var downloadId: Long = -1L

    fun download(
        downloadUrl: String,
        fileName: String,
        subDir: String?,
        mimeType: String?,
        title: String,
        des: String,
        onProgress: ((progress: Int, file: File) -> Unit)
    ) {
        this.onProgress = onProgress
        var done = true // cleared when the download is paused or fails

        // Must match the path given to setDestinationInExternalPublicDir so the File passed to
        // onProgress is where the bytes land: subDir "docs" and fileName "a.pdf" give
        // clinicapp/docs/a.pdf under Downloads, and a null or blank subDir gives clinicapp/a.pdf.
        val file = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            "clinicapp/" + (if (subDir.isNullOrBlank()) "" else subDir + "/") + fileName
        )

        val request = DownloadManager.Request(Uri.parse(downloadUrl))
            .setTitle(title)
            .setDescription(des)
            .setNotificationVisibility(
                DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
            )
            .setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS, "clinicapp/" + (if (subDir.isNullOrBlank()) "" else subDir + "/") + fileName
            )
        // A null or empty mimeType leaves the request without an explicit MIME type.
        mimeType?.also {
            if (it.isNotEmpty()) request.setMimeType(it)
        }

        downloadManager = Utils.getApp().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        downloadId = downloadManager.enqueue(request)

        progressTask = object : ThreadUtils.SimpleTask<Int>() {

            override fun doInBackground(): Int {
                var progress = 0
                // A null cursor or no matching row leaves progress at 0, as does any status not
                // listed below, such as pending.
                downloadManager.query(DownloadManager.Query().setFilterById(downloadId))?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val status =
                            cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
                        when (status) {
                            DownloadManager.STATUS_SUCCESSFUL -> progress = 100 // 下载完成
                            DownloadManager.STATUS_RUNNING -> {

                                val totalBytes =
                                    cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                                // Total size can be unknown early on, so this guard keeps progress
                                // at 0 rather than dividing by it; 2,500,000 of 10,000,000 bytes
                                // gives 25, and the Long division truncates, so 999 of 1,000 gives
                                // 99.
                                if (totalBytes > 0) {
                                    val downloadedBytes =
                                        cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                                    progress = (downloadedBytes * 100 / totalBytes).toInt()
                                }
                            }

                            // A paused or failed download ends the polling: it reports 100 with
                            // no file behind it, which the caller takes as an error.
                            DownloadManager.STATUS_PAUSED -> done = false

                            DownloadManager.STATUS_FAILED -> done = false
                        }
                    }
                }
                // A cleared done overrides the progress read above and forces 100.
                return if (done) progress else 100
            }

            override fun onSuccess(t: Int) {
                this@FileDownloader.onProgress?.invoke(t, file)
                // Only a result of exactly 100 passes the task to ThreadUtils.cancel.
                if (t == 100) {
                    ThreadUtils.cancel(this)
                }
            }

        }
        // Reruns doInBackground every 1000 ms on the cached pool until onSuccess cancels it.
        ThreadUtils.executeByCachedAtFixRate(progressTask, 1000, TimeUnit.MILLISECONDS)
    }
}
