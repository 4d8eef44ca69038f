/*
 * Callback that FileReaderActivity passes when it copies a local file to the Downloads folder;
 * each outcome shows a long toast saying the save worked or failed.
 */
package com.alleno.prototype.module.hybrid.activity;

import com.alleno.txutils.util.ToastUtils2;

import app.callback.ResultCallback;

class DownloadListener implements ResultCallback {
    final FileReaderActivity activity;
    DownloadListener(FileReaderActivity activity) { this.activity = activity; }
    @Override
    public void success(String filePath) {
        ToastUtils2.showLong("下载成功，已保存至手机下载目录");
    }
    @Override
    public void error(String filePath) {
        ToastUtils2.showLong("下载失败，请稍后再试");
    }
}
