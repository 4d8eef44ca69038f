// Stand-in for okhttputils (not served): one built request that can be run with a callback and cancelled.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Request;

public class RequestCall {
    private final Call call;

    public RequestCall(Request request) {
        call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
    }

    public Call getCall() {
        return call;
    }

    public void execute(Callback callback) {
        OkHttpUtils.getInstance().execute(this, callback, 0);
    }

    public void cancel() {
        call.cancel();
    }
}
