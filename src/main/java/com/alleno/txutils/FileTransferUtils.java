/*
 * Moves files between the device and the server. uploadFile reads the content behind a Uri into
 * memory, Base64-encodes it and posts it through a retrofit service from ServiceFactory. download
 * fetches a url to disk with OkHttpUtils. Both report only through the given callbacks, and the
 * server's answer to an upload is delivered on the main thread by ServiceFactory's callback
 * executor.
 */
package com.alleno.txutils;

import android.net.Uri;
import android.util.Base64;

import com.alleno.txutils.network.callback.DownloadCallback;
import com.alleno.txutils.network.callback.ResponseCallback;
import com.alleno.txutils.network.callback.TxCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.blankj.utilcode.util.UriUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** File uploads to the server's file store and downloads of a url into a local folder. */
public class FileTransferUtils {

    interface FileApi {
        /** Stores the Base64 file of the body and answers its url. */
        @POST("files")
        Call<HttpResultNew<String>> upload(@Body java.util.Map<String, String> body);
    }

    /** Uploads the file behind uri; success carries the url it can be fetched from. */
    public static void uploadFile(Uri uri, TxCallback<String> callback) {
        // The whole file is read into memory before encoding, so memory use grows with file size;
        // if the read gives null, the method ends with an error and no request is sent.
        byte[] bytes = UriUtils.uri2Bytes(uri);
        if (bytes == null) {
            callback.onError(new TxException("文件读取失败"));
            return;
        }
        // NO_WRAP keeps the Base64 text on one line, with no line breaks inside the JSON value.
        String base64 = Base64.encodeToString(bytes, Base64.NO_WRAP);
        ServiceFactory.getService(FileApi.class).upload(Collections.singletonMap("base64", base64))
                .enqueue(new ResponseCallback<HttpResultNew<String>>() {
                    @Override
                    public void onSuccess(HttpResultNew<String> result) {
                        // Only code 0 counts as success. Any other code, or a null body, becomes
                        // an error that is routed through onError below, so the caller sees a
                        // single error path.
                        if (result != null && result.getCode() == 0) {
                            callback.onSuccess(result.getData());
                        } else {
                            onError(result == null ? new TxException("上传失败") : new TxException(result));
                        }
                    }

                    @Override
                    public void onError(TxException e) {
                        callback.onError(e);
                    }
                });
    }

    /** Downloads url into dir/fileName, reporting progress in percent; the returned call cancels it. */
    public static RequestCall download(String url, String dir, String fileName, DownloadCallback callback) {
        RequestCall call = OkHttpUtils.get().url(url).tag(url).build();
        call.execute(new FileCallBack(dir, fileName) {
            @Override
            public void inProgress(float progress, long total, int id) {
                // Progress is treated as a fraction; multiplying by 100 and truncating gives whole
                // percent, so 0.456 becomes 45.
                callback.onProgress((int) (progress * 100), total);
            }

            @Override
            public void onResponse(File response, int id) {
                callback.onSuccess(response);
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                callback.onError(new TxException(e.getMessage()));
            }
        });
        return call;
    }
}
