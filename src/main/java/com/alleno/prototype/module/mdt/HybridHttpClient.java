/*
 * Gives JavaScript running in a WebView form and query HTTP calls through the dsbridge
 * CompletionHandler interface. Each exposed verb method passes a numeric code to request. request
 * posts the work to a main-thread handler, reads the url, params and showloading keys from the
 * incoming JSONObject, and builds a Retrofit call on a static HttpService. It then enqueues that
 * call. Success and error results are both serialized to JSON and handed back through the
 * CompletionHandler.
 */
package com.alleno.prototype.module.mdt;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.alleno.prototype.network.callback.MyResponseCallback;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.JsonHelper;
import com.google.gson.reflect.TypeToken;

import app.bridge.HttpService;

import app.log.AppLog;
import retrofit2.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

public class HybridHttpClient {
    /**
     * Static, so one service instance is shared by every HybridHttpClient; it is created on the
     * first request.
     */
    public static HttpService apiService;
    /**
     * Every Call this instance creates is appended here in creation order.
     */
    private ArrayList<Call> calls = new ArrayList<>();

    private Context context;
    private Handler handler;

    public HybridHttpClient(Context context) {
        this.context = context;

        // Bound to the main looper so request bodies run on the main thread; messages are ignored
        // because only post is used.
        handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
            }
        };

    }

    @JavascriptInterface
    public void deleteAsyn(Object data, CompletionHandler handler) {
        request(10000, data, handler);
    }

    @JavascriptInterface
    public void getAsyn(final Object data, final CompletionHandler callback) {
        AppLog.d("getAsyn");
        request(1, data, callback);
    }

    @JavascriptInterface
    public void patchAsyn(Object data, CompletionHandler handler) {
        request(1000, data, handler);
    }

    @JavascriptInterface
    public void postAsyn(Object data, CompletionHandler handler) {
        AppLog.d("postAsyn");
        request(10, data, handler);
    }

    @JavascriptInterface
    public void putAsyn(Object data, CompletionHandler handler) {
        request(100, data, handler);
    }

    // type selects the HTTP method: 10 POST, 100 PUT, 1000 PATCH, 10000 DELETE, anything else GET
    private void request(final int type, final Object data, final CompletionHandler callback) {
        AppLog.d("httpMethod");
        // The handler is set in the constructor, so this is non-null after construction; if it
        // were null the callback would never complete.
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The bridge must pass a JSONObject; any other type throws
                        // ClassCastException, which the JSONException handler below does not
                        // catch.
                        JSONObject jsonObject = (JSONObject) data;
                        // A missing url key throws JSONException, so the callback completes with
                        // null.
                        String url = jsonObject.getString("url");
                        HashMap<String, String> params = new HashMap<>();
                        // params is optional and defaults to an empty map; its values are read as
                        // strings.
                        if (jsonObject.has("params"))
                            params = JsonHelper.fromJson(jsonObject.getJSONObject("params").toString(), new TypeToken<HashMap<String, String>>() {
                            });
                        boolean isLoading = false;
                        // Defaults to false; only when true is the context given to
                        // MyResponseCallback, presumably for a loading indicator.
                        if (jsonObject.has("showloading")) isLoading = jsonObject.getBoolean("showloading");
                        if (apiService == null) apiService = ServiceFactory.getService(HttpService.class);
                        Call<HttpResultNew> call;
                        // Traced example: postAsyn passes 10, which selects postForm. getAsyn
                        // passes 1, and any unlisted code also falls through to getQuery.
                        switch (type) {
                            case 10:
                                call = apiService.postForm(url, params);
                                break;
                            case 100:
                                call = apiService.putForm(url, params);
                                break;
                            case 1000:
                                call = apiService.patchForm(url, params);
                                break;
                            case 10000:
                                call = apiService.deleteForm(url, params);
                                break;
                            case 1:
                            default:
                                call = apiService.getQuery(url, params);
                                break;
                        }
                        calls.add(call);
                        call.enqueue(new MyResponseCallback<HttpResultNew>(isLoading ? context : null) {

                            @Override
                            public void onError(TxException ex) {
                                // Errors are wrapped in HttpResultNew so JavaScript receives the
                                // same JSON shape as on success, with code and message taken from
                                // the exception.
                                HttpResultNew error = new HttpResultNew();
                                error.setCode(ex.getResultCode());
                                error.setMessage(ex.getDetailMessage());
                                if (callback != null) callback.complete(JsonHelper.toJson(error));
                            }

                            @Override
                            public void onSuccess(HttpResultNew model) {
                                AppLog.json(JsonHelper.toJson(model));
                                if (callback != null) callback.complete(JsonHelper.toJson(model));
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Completes with null so the JavaScript caller still gets a reply when the
                        // request JSON cannot be read.
                        if (callback != null) callback.complete(null);
                    }
                }
            });
        }
    }

}
