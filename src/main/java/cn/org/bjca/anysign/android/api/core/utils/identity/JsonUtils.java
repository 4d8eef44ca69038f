/*
 * Turns a string map into a JSON request body, expanding values that look like JSON arrays or
 * objects into nested JSON.
 */
package cn.org.bjca.anysign.android.api.core.utils.identity;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static JSONObject toJson(Map<String, String> map) {
        JSONObject json = new JSONObject();
        if (map == null) {
            return json;
        }
        for (String next : map.keySet()) {
            try {
                Object value;
                // A value is parsed only when its first and last characters match, e.g. "[1,2]"
                // becomes an array but "[1,2" stays a string. A parse that throws JSONException
                // leaves the key out. A null value throws before the try can catch it.
                if (map.get(next).startsWith("[") && map.get(next).endsWith("]")) {
                    value = new JSONArray(map.get(next));
                } else if (map.get(next).startsWith("{") && map.get(next).endsWith("}")) {
                    value = new JSONObject(map.get(next));
                } else {
                    value = map.get(next);
                }
                json.put(next, value);
            }
            catch (JSONException e) {
                // 无法解析的值直接跳过
            }
        }
        return json;
    }
}
