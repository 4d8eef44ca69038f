// Stand-in for okhttputils (not served): builds requests for okhttp 3 and delivers their results on the main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class OkHttpUtils {
    private static final OkHttpUtils INSTANCE = new OkHttpUtils();
    /**
     * This is always a default OkHttpClient; okhttputils also lets initClient supply a configured
     * client.
     */
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static OkHttpUtils getInstance() {
        return INSTANCE;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public void runOnMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /** Runs the call; the callback parses the body on okhttp's thread and hears the result on the main thread. */
    public <T> void execute(RequestCall requestCall, Callback<T> callback, int id) {
        callback.onBefore(requestCall.getCall().request(), id);
        requestCall.getCall().enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(call, e, callback, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    // Success here is fixed to isSuccessful; okhttputils instead asks the
                    // callback's validateReponse, whose default makes the same check.
                    if (!r.isSuccessful()) {
                        throw new IOException("request failed, response code is: " + r.code());
                    }
                    T result = callback.parseNetworkResponse(r, id);
                    runOnMain(() -> {
                        callback.onResponse(result, id);
                        callback.onAfter(id);
                    });
                } catch (Exception e) {
                    fail(call, e, callback, id);
                }
            }
        });
    }

    private void fail(Call call, Exception e, Callback<?> callback, int id) {
        runOnMain(() -> {
            callback.onError(call, e, id);
            callback.onAfter(id);
        });
    }
}
