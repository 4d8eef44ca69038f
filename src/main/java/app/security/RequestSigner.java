/*
 * Adds signing headers to outgoing OkHttp requests. addSignHeaders always replaces the appKey,
 * timestamp, nonce and sign headers, using a digest over the first three. In release builds with
 * signing enabled and mode "hard", it signs again over the selected headers, the JSON body and the
 * sorted query. That path encrypts sensitive values through RsaFieldCipher and writes the changed
 * body and query back into the request. Callers must use the returned builder, because hard mode
 * can return a different builder from the one passed in.
 */
package app.security;

import android.text.TextUtils;
import android.util.Pair;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.alleno.txutils.util.DigestUtil;
import com.alleno.txutils.util.StringUtil;
import com.google.gson.JsonObject;

import java.util.Set;
import java.util.TreeSet;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.internal.http.RequestLine;

import okio.Buffer;

import app.config.AppConfigManager;
import app.log.AppLog;
import com.alleno.prototype.AppBooleans;

public class RequestSigner {

    /**
     * 通过该方法来处理接口验签
     */
    public static Request.Builder addSignHeaders(Request.Builder builder) {
        // result starts as the given builder. The body rewrite below swaps it for a new builder
        // built from the request, and from then on URL and header changes go only to result.
        Request.Builder result = builder;
        // Removing first keeps a builder that is signed again from carrying two copies of each
        // header.
        result.removeHeader("appKey");
        result.removeHeader("timestamp");
        result.removeHeader("nonce");
        result.removeHeader("sign");

        String timestamp = String.valueOf(System.currentTimeMillis());
        String nonce = StringUtil.randomString(10);
        String appKey = "YOUR_APP_KEY";
        builder.addHeader("appKey", appKey);
        builder.addHeader("timestamp", timestamp);
        builder.addHeader("nonce", nonce);

        // 普通模式签名，不包含body & parameters
        String normalSignString = appKey + timestamp + nonce;
        // The normal sign covers only appKey, timestamp and nonce; the body and query play no
        // part.
        String normalSign = StringUtil.encode(DigestUtil.digest(normalSignString));
        AppLog.log("sign-normal-sign: " + normalSign);
        // Hard mode replaces this header again, so only one sign header is ever sent.
        result.removeHeader("sign");
        result.addHeader("sign", normalSign);

        // 硬核模式签名，包含参数签名 & body签名
        boolean signModeEnabled = AppConfigManager.getBooleanParam("caring.safe.sign.enabled", false);
        if (AppBooleans.IS_RELEASE && signModeEnabled) {
            String mode = AppConfigManager.getStringParam("caring.safe.sign.mode", "");
            if (TextUtils.equals(mode, "hard")) {
                String headersKey = AppConfigManager.getStringParam("caring.safe.sign.headers", "");
                // Header names come from a comma-separated config value; names absent from the
                // request are skipped by findHeaderPair.
                String[] headerKeys = RegexUtils.getSplits(headersKey, ",");
                Request request = builder.build();

                // 构造headers Map
                Headers headers = request.headers();
                JsonObject headersMap = new JsonObject();
                for (String headerKey : headerKeys) {
                    Pair<String, String> headerPair = findHeaderPair(headers, headerKey);
                    if (headerPair != null) {
                        headersMap.addProperty(headerPair.first, headerPair.second);
                    }
                }

                // 计算headers的签名 body的签名 parameters的签名
                // parameters 中的敏感字段加密后参与签名，并替换原url中的参数
                String headersSign = RsaFieldCipher.encryptSensitiveJson(headersMap.toString());
                if (TextUtils.isEmpty(headersSign) || TextUtils.equals("{}", headersSign)) {
                    headersSign = "";
                }
                String rawBody = readRequestBody(request);
                String bodySign = RsaFieldCipher.encryptSensitiveJson(rawBody);
                if (TextUtils.isEmpty(bodySign) || TextUtils.equals("{}", bodySign)) {
                    bodySign = "";
                }
                // The body is replaced only when sorting or encryption changed its text; a
                // non-JSON body comes back unchanged and is kept. Any replacement body is sent as
                // application/json.
                if (!TextUtils.isEmpty(bodySign) && !TextUtils.equals(bodySign, rawBody)) {
                    RequestBody body = RequestBody.create(MediaType.parse("application/json"), bodySign);
                    result = request.newBuilder().method(request.method(), body);
                }
                // For example, appKey K, timestamp 1000, nonce abc, no selected headers and an
                // empty body give the prefix K1000abc.
                String hardSignPrefix = appKey + timestamp + nonce + headersSign + bodySign;

                // 构造parameters Map
                HttpUrl url = request.url();
                String requestPath = RequestLine.requestPath(url);
                StringBuilder signedQuery = new StringBuilder();
                StringBuilder sentQuery = new StringBuilder();
                Set<String> queryNames = url.queryParameterNames();
                if (CollectionUtils.isNotEmpty(queryNames)) {
                    // 将参数排序
                    TreeSet<String> sortedNames = new TreeSet<>(queryNames);
                    for (String name : sortedNames) {
                        for (String value : url.queryParameterValues(name)) {
                            if (sentQuery.length() > 0) {
                                sentQuery.append("&");
                            }
                            // An empty or valueless parameter stays in the sent query, with "="
                            // only when it had an empty value, but it is left out of the signed
                            // query.
                            if (TextUtils.isEmpty(value)) {
                                sentQuery.append(name);
                                if (value != null) sentQuery.append("=");
                                continue;
                            }
                            if (signedQuery.length() > 0) {
                                signedQuery.append("&");
                            }
                            // The signed query takes the prefixed cipher text. The query placed in the
                            // URL takes that text after EncodeUtils.urlEncode.
                            boolean sensitive = RsaFieldCipher.isSensitiveField(name);
                            String encryptValue = EncodeUtils.urlEncode(value);
                            if (sensitive) {
                                // 敏感字段加密后参与签名
                                value = RsaFieldCipher.encryptWithPrefix(value);
                                encryptValue = EncodeUtils.urlEncode(value);
                            }
                            signedQuery.append(name).append("=").append(value);
                            sentQuery.append(name).append("=").append(encryptValue);
                        }
                    }
                    // The old encoded query is cut out of the URL text and the rebuilt query is
                    // appended after the remaining "?". For .../a?y=2&x=1 the new URL ends in
                    // /a?x=1&y=2.
                    String oldUrl = url.url().toString();
                    if (url.encodedQuery() != null) {
                        oldUrl = oldUrl.replace(url.encodedQuery(), "");
                    }
                    HttpUrl newUrl = HttpUrl.parse(oldUrl + sentQuery);
                    result = result.url(newUrl);
                    // When the new URL parses, the signed path becomes the encoded path plus the
                    // signed query; otherwise it keeps the RequestLine path, which still carries
                    // the original query.
                    if (newUrl != null) {
                        requestPath = request.url().encodedPath();
                        if (signedQuery.length() > 0) {
                            requestPath = requestPath + "?" + signedQuery;
                        }
                    }
                }
                // With no query names, requestPath is the RequestLine form of the URL, which is
                // the path alone.
                String hardSignString = hardSignPrefix + requestPath;
                AppLog.log("sign-hard-sign: " + hardSignString);
                String hardSign = StringUtil.encode(DigestUtil.digest(hardSignString));

                result.removeHeader("sign");
                result.addHeader("sign", hardSign);
            }
        }

        return result;
    }

    /**
     * Returns the first header matching per StringUtils.equalsIgnoreCase, keyed by the header's own spelling. Returns
     * null for an empty key or no match.
     */
    private static Pair<String, String> findHeaderPair(Headers headers, String headerKey) {
        if (headers == null || TextUtils.isEmpty(headerKey)) return null;
        for (int i = 0, size = headers.size(); i < size; i++) {
            if (StringUtils.equalsIgnoreCase(headers.name(i), headerKey)) {
                return Pair.create(headers.name(i), headers.value(i));
            }
        }
        return null;
    }

    /**
     * Writes the body into an okio Buffer and reads it back as UTF-8. A missing body or any
     * exception gives an empty string, which leaves bodySign empty.
     */
    private static String readRequestBody(Request request) {
        String rawJson = "";
        try {
            Request copy = request.newBuilder().build();
            Buffer buffer = new Buffer();
            if (copy.body() != null)
                copy.body().writeTo(buffer);
            rawJson = buffer.readUtf8();
        } catch (Exception ignored){}
        return rawJson;
    }
}
