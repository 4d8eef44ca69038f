/*
 * Runs one JSON POST on the worker thread that HttpUtils.post starts and reports the outcome to a
 * ResponseListener.
 */
package cn.org.bjca.anysign.android.api.core.utils.identity;

import android.content.Context;

import cn.org.bjca.anysign.core.ocr.BJCAAnySignHttpUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class PostRequestTask implements Runnable {
    final Map params;
    final String url;
    final ResponseListener listener;
    final Context context;

    PostRequestTask(Map map, String str, ResponseListener responseListener, Context context) {
        this.params = map;
        this.url = str;
        this.listener = responseListener;
        this.context = context;
    }

    public void run() {
        JSONObject jsonParam;
        String post;
        JSONObject jSONObject = null;
        jsonParam = JsonUtils.toJson(this.params);
        // The call blocks this thread; a null reply counts as a failed request and is reported
        // through onFailure.
        post = (String) BJCAAnySignHttpUtil.post(this.url, jsonParam.toString());
        if (post == null) {
            this.listener.onFailure("连接识别服务异常");
            return;
        }
        try {
            // A reply that is not a JSON object is reported as the same connection failure.
            jSONObject = new JSONObject(post);
        } catch (JSONException e) {
            e.printStackTrace();
            this.listener.onFailure("连接识别服务异常");
            return;
        }
        // deliverResult queues a ResponseTask on the main looper, while onResponse on the next
        // line runs on this worker thread.
        HttpUtils.deliverResult(this.context, jSONObject, this.listener);
        this.listener.onResponse(jSONObject);
    }
}
