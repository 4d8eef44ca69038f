package com.alleno.txutils.network.callback;

import com.alleno.txutils.network.exception.TxException;

import java.io.File;

/** Progress (percent, total bytes) and outcome of a file download. */
public interface DownloadCallback {
    void onProgress(int progress, long total);

    void onSuccess(File file);

    void onError(TxException e);
}
