/*
 * Shows download results to the user: an error shows the message it receives, while success
 * ignores its argument and shows a fixed text.
 */
package app.web;

import com.alleno.txutils.ktx.CommonKt;

import app.callback.ResultCallback;

class DownloadCallback implements ResultCallback {
    @Override
    public void error(String message) {
        CommonKt.showMessage(message);
    }

    @Override
    public void success(String message) {
        CommonKt.showMessage("下载成功，已保存至手机下载目录");
    }
}
