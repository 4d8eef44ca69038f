package cn.org.bjca.anysign.android.api.core.utils.identity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HttpUtils {
    private static String TAG = "HttpNetwork";

    /**
     * Null values in the caller's map are replaced by "" in place. A null map gives a new empty
     * map. This ensures JsonHelper.toJson can call startsWith on every value.
     */
    private static Map<String, String> normalizeParams(Map<String, String> map) {
        Map<String, String> normalMap = map;
        if (map == null) {
            normalMap = new HashMap<>();
        }
        for (Object o : normalMap.keySet()) {
            String k = o.toString();
            if (normalMap.get(k) == null) {
                normalMap.put(k, "");
            }
        }
        return normalMap;
    }

    /**
     * context is not used here. The result is wrapped in a ResponseTask and run on the main
     * thread.
     */
    static void deliverResult(Context context, JSONObject jsonObject, final ResponseListener listener) {
        mainHandler.post(new ResponseTask(jsonObject, listener));
    }
    /**
     * The handler is bound to the main looper, so every ResponseTask runs on the UI thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 发送 POST 请求到指定的 URL，并处理服务器返回的 JSON 响应
     * @param context 上下文环境
     * @param url 请求的目标 URL
     * @param map 包含请求参数的 Map，键为参数名，值为参数值
     * @param listener 用于处理服务器响应的监听器
     */
    public static void post(Context context, String url, Map<String, String> map, final ResponseListener listener) {
        // 标准化输入的 Map，确保所有键都有非 null 值
        Map<String, String> params = normalizeParams(map);
        // 创建一个 POST 请求任务，并在新线程中执行
        PostRequestTask requestTask = new PostRequestTask(params, url, listener, context);
        // Each call starts its own thread. onFailure is invoked on that thread, not on the main
        // thread.
        Thread thread = new Thread(requestTask);
        thread.start();
    }

}
