/*
 * Turns a video picked by MediaPicker.pickVideo into the JSON reply for the page that called
 * chooseVideo. It records the absolute path, reads the duration from the file's metadata and its
 * length in bytes, then completes the callback with a HybridResult of code "0" and the result as
 * data.
 */
package com.alleno.prototype.module.mdt;

import android.media.MediaMetadataRetriever;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.FileUtils;
import com.alleno.prototype.module.hybrid.model.HybridResult;
import com.alleno.prototype.module.mdt.model.ChooseMediaResult;
import com.alleno.txutils.util.JsonHelper;
import com.alleno.txutils.util.MediaPicker;

import java.io.File;

import wendu.dsbridge.CompletionHandler;

class ChooseVideoCallback implements MediaPicker.FileCallback {
    final CompletionHandler callback;

    ChooseVideoCallback(CompletionHandler callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSuccess(@Nullable File file) {
        // A null file returns without completing the callback, so the page gets no reply, just as
        // after onCancel.
        if (file == null) {
            return;
        }
        ChooseMediaResult result = new ChooseMediaResult();
        result.setTempFilePath(file.getAbsolutePath());
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // A failure while reading metadata or the length is only logged; the reply still goes out
        // with the fields set before the throw, such as a path but no size.
        try {
            retriever.setDataSource(file.getPath());
            String timeString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

            if (timeString != null) {
                // The duration metadata is milliseconds as text, e.g. "12500" becomes 12500.
                long duration = Long.parseLong(timeString);
                result.setDuration(duration);
            }

            result.setSize(FileUtils.getLength(file));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Release sits in finally so the retriever is freed after a failure too; its own
            // exception is caught so the reply below is still sent.
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        callback.complete(new HybridResult("0", "OK", JsonHelper.toJson(result)).toJSONString());
    }
}
