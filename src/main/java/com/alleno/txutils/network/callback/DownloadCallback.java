package com.alleno.txutils.network.callback;

import java.io.File;

/** Hears a file download: progress in percent, then the saved file or the failure. */
public interface DownloadCallback extends TxCallback<File> {
}
