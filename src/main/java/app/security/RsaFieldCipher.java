/*
 * Marks and encrypts sensitive fields. A field is sensitive only when the config flag is on and
 * its exact name appears in the comma-separated config list. Sensitive values are RSA-encrypted
 * with a fixed public key, Base64-encoded and given a prefix; the two extract helpers split a
 * value into its plain part and its prefixed cipher part. encryptSensitiveJson walks a JSON object
 * tree, sorting keys and replacing sensitive primitive values in place.
 */
package app.security;

import android.text.TextUtils;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import app.config.AppConfigManager;

/**
 * 敏感字段切面
 */

public class RsaFieldCipher {
    // RSA 公钥
    private static final String publicKey = "MIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEAq/MeZw80rN3e9VZ8PFmHl8rmCrLGiM3a1lWB15G1RQtNmlCokgF4fisuXjjfsB1JC4m/8fd73KvBVm9HG+C+tcMWYM1JSxg7xHyny/VyibT3H+2GdUSS4BD2N21nTyYQVXAUZJfVZdtJ4ddzekXzn7EySlCMIm1Xs6Tk0NdowNnSWFvgPds5fYBfoL1uLRhoiystCAHku7A0BiLC5OUIgUtvW7xgpVSIA8PYf5Zj+hq0C+o73N8g7BV/yHlRcVkSqQCB/NWuvjmwvw/NHz7Zyb0NNLLlH9wHuKXp9L6BOsNH7vvU/qQFCXBN/LvnEDmtozfD8LSgHg/uBukppzYwhQGN4cZDmVak/gNpVdirTXrK9BzoUS9a/oj3vv/QIIOxIDvTSiGNL0eqX/QeNI7SIwRdLj81fyGX1IBE5ynxpiPfKbKSN6T0zpwFOUwPN5LVchf6egMfqxSaNNIQFbDI5vtMoigHf+8SoeTbdms14apF0CeaeilSVpqTLx6nicbOHJP5b7OWiEHYQmA/hMrsCdXj4apX9GjCLkuF0S0aAx4t7KgYNn88L78xqcO5zfC9mjtUjXx9MpgtEHXARxtIqXNj09vqJaiJJNsjMkI3EKbxjlyDp8+H3AG0JzYjR+pdvLVbzarVgCw9uRRK7VSfJ3VnOix9IcsWSmQi3W9LFEcCAwEAAQ==";
    /**
     * The split helpers use this prefix as a regular expression, in which # has no special
     * meaning.
     */
    private static final String sign = "###";

    // 加密并加上前缀，已带前缀的原样返回
    public static String encryptWithPrefix(String source) {
        // The prefix check makes repeated calls harmless: "###abc" comes back as it is.
        if (!TextUtils.isEmpty(source) && source.startsWith(sign)) return source;
        return sign + rsaEncrypt(source);
    }

    // 提取加密部分
    public static String extractCipherPart(String source) {
        if (TextUtils.isEmpty(source)) return "";
        // For "Tom###xyz", split gives ["Tom", "xyz"] and the result is "###xyz". Text after a
        // second prefix is dropped, and a value without the prefix comes back whole.
        String[] split = source.split(sign);
        return split.length > 1 ? sign + split[1] : source;
    }

    // 提取未加密部分
    public static String extractPlainPart(String source) {
        if (TextUtils.isEmpty(source)) return "";
        String[] split = source.split(sign);
        // For "Tom###xyz" this gives "Tom"; for "###xyz" it gives an empty string.
        return split.length > 1 ? split[0] : source;
    }

    // 判断字段是否是需要加密的字段
    public static boolean isSensitiveField(String key) {
        if (TextUtils.isEmpty(key)) return false;
        boolean result = false;
        // Both config values are read on every call. Names must match exactly, so a list "phone,
        // idCard" does not match idCard because of the space.
        final boolean sensitiveConfig = AppConfigManager.getBooleanParam("caring.safe.sensitive-enabled", false);
        if (!sensitiveConfig) return false;
        final String fieldsConfig = AppConfigManager.getStringParam("caring.safe.sensitive-fields", "");
        if (!TextUtils.isEmpty(fieldsConfig)) {
            String[] filterFields = fieldsConfig.split(",");
            if (filterFields != null && filterFields.length > 0) {
                for (String filterField : filterFields) {
                    if (TextUtils.equals(filterField, key)) {
                        return true;
                    }
                }
            }
        }
        return result;
    }

    // 敏感字段加密
    public static String encryptSensitiveJson(String originJson) {
        try {
            // Only a top-level object is rewritten; an array, a primitive or unparsable input
            // comes back as given.
            JsonElement root = JsonParser.parseString(originJson);

            if (root.isJsonObject()) {
                JsonObject rootObject = root.getAsJsonObject();
                encryptObject(rootObject);
                return rootObject.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return originJson;
    }

    /**
     * Builds a new array in the same order. Primitives in an array are never encrypted, even under
     * a sensitive key, because no key is checked for them.
     */
    private static JsonArray encryptArray(JsonArray jsonArray) {
        JsonArray result = new JsonArray();
        for (JsonElement e : jsonArray) {
            if (e.isJsonObject()) {
                result.add(encryptObject(e.getAsJsonObject()));
            } else if (e.isJsonArray()) {
                result.add(encryptArray(e.getAsJsonArray()));
            } else {
                result.add(e);
            }
        }
        return result;
    }

    // 按键排序并加密敏感字段，null 值被丢弃
    private static JsonObject encryptObject(JsonObject jsonObject) {
        // TreeMap sorts keys in String natural order, so {"b":1,"A":2,"a":3} becomes
        // {"A":2,"a":3,"b":1}, with uppercase before lowercase.
        Map<String, JsonElement> map = new TreeMap<>();
        Set<Map.Entry<String, JsonElement>> entrySet = jsonObject.entrySet();
        Iterator<Map.Entry<String, JsonElement>> iterator = entrySet.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, JsonElement> elementEntry = iterator.next();
            String itemKey = elementEntry.getKey();
            JsonElement element = elementEntry.getValue();
            if (element.isJsonObject()) {
                map.put(elementEntry.getKey(), encryptObject(element.getAsJsonObject()));
            } else if (element.isJsonArray()) {
                map.put(elementEntry.getKey(), encryptArray(element.getAsJsonArray()));
            } else if (!element.isJsonNull()) {
                // A sensitive number or boolean is encrypted from its string form and comes back
                // as a string.
                if (element.isJsonPrimitive() && isSensitiveField(itemKey)) {
                    map.put(elementEntry.getKey(), new JsonPrimitive(encryptWithPrefix(element.getAsString())));
                } else {
                    map.put(elementEntry.getKey(), element);
                }
            }
        }
        // The object is cleared and refilled in place, so the caller's JsonObject ends up sorted
        // and encrypted, and the return value is that same instance.
        jsonObject.entrySet().clear();
        Iterator<Map.Entry<String, JsonElement>> iterator1 = map.entrySet().iterator();
        while (iterator1.hasNext()) {
            Map.Entry<String, JsonElement> elementEntry = iterator1.next();
            jsonObject.add(elementEntry.getKey(), elementEntry.getValue());
        }
        return jsonObject;
    }

    /**
     * RSA 公钥加密（4096 位密钥，PKCS1 填充）
     *
     * @param source 待加密
     * @return 加密后
     */
    public static String rsaEncrypt(String source) {
        // Encrypts the UTF-8 bytes with the Base64-decoded key and Base64-encodes the output.
        // PKCS1 padding is random, so the same text gives different cipher text on each call, and
        // a 4096-bit key fits at most 501 input bytes per block.
        Charset charset = StandardCharsets.UTF_8;
        return EncodeUtils.base64Encode2String(EncryptUtils.encryptRSA(source.getBytes(charset),
                EncodeUtils.base64Decode(publicKey.getBytes(charset)), 4096, "RSA/ECB/PKCS1Padding"));
    }

}
