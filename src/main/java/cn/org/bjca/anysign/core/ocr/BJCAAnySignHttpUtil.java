package cn.org.bjca.anysign.core.ocr;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 向识别/认证服务发送 JSON 请求
 */
public class BJCAAnySignHttpUtil {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * Blocking POST of the JSON body. Returns the reply text, or null when the service can't be
     * reached or answers with an error status.
     */
    public static Object post(String url, String json) {
        try (Response response = CLIENT.newCall(
                new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build()).execute()) {
            return response.isSuccessful() && response.body() != null ? response.body().string() : null;
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
}
