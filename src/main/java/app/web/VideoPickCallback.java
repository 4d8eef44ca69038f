/*
 * Turns a gallery video pick into the WebView file-chooser answer, reporting null on cancel and
 * otherwise a single-element Uri array made from the chosen file, so the page's file input
 * receives the video.
 */
package app.web;

import android.net.Uri;
import android.webkit.ValueCallback;

import com.alleno.txutils.util.MediaPicker;

import java.io.File;

import org.jetbrains.annotations.Nullable;

class VideoPickCallback implements MediaPicker.FileCallback {

    final ValueCallback callback;

    VideoPickCallback(ValueCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel() {
        callback.onReceiveValue(null);
    }

    @Override
    public void onSuccess(@Nullable File file) {
        Uri[] uriArray = new Uri[1];
        uriArray[0] = Uri.fromFile(file);
        callback.onReceiveValue(uriArray);
    }
}
