/*
 * One shared Gson turns lists into JSON arrays and back, with decode building the list type from
 * the item class at run time.
 */
package cn.org.bjca.signet.coss.impl.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 配置值的 JSON 编解码；列表以 JSON 数组保存
 */
public class PrefsListCodec {
    private static final Gson GSON = new Gson();

    /** An empty or unreadable value gives an empty, modifiable list. */
    public static <T> List<T> decode(String json, Class<T> itemClass) {
        List<T> list = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                // A well-formed value of the wrong shape throws and falls back; the JSON literal
                // null yields null, which is also replaced by an empty list.
                list = GSON.fromJson(json, TypeToken.getParameterized(List.class, itemClass).getType());
            } catch (RuntimeException e) {
                list = null;
            }
        }
        return list == null ? new ArrayList<>() : list;
    }

    public static String encode(List<?> list) {
        return GSON.toJson(list);
    }
}
