/*
 * Stores and reads simple typed values in one MMKV store named share_data, opened in multi-process
 * mode on every call. The runtime type of the default or value picks the MMKV method, and the
 * Context variants ignore their context.
 */
package com.alleno.txutils.util;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.mmkv.MMKV;

/**
 * MMKV 存储工具类
 * 默认文件名
 */
public class ShareDataUtils {

    private static final String DEFAULT_MMKV_NAME = "share_data";


    @NonNull
    public static <T> T getValueWithContext(Context context ,@NonNull String key, @NonNull T def) {
        return getValue(key, def);
    }

    @NonNull
    public static <T> T getValue(@NonNull String key, @NonNull T def) {
        Object t = null;
       MMKV mmkv = MMKV.mmkvWithID(DEFAULT_MMKV_NAME, MMKV.MULTI_PROCESS_MODE);
        // Only String, Integer, Boolean, Float and Long defaults read the store; any other type,
        // such as Double, leaves t null and def is returned unread.
        if(def instanceof String){
            t = mmkv.decodeString(key, (String) def);
        }else if(def instanceof Integer){
            t = mmkv.decodeInt(key, (Integer) def);
        }else if(def instanceof Boolean){
            t = mmkv.decodeBool(key, (Boolean) def);
        }else if(def instanceof Float){
            t = mmkv.decodeFloat(key, (Float) def);
        }else if(def instanceof Long){
            t = mmkv.decodeLong(key, (Long) def);
        }
        // The unchecked cast holds because each branch decodes the same type as def.
        return t != null ? (T) t : def;
    }


    public static void putValueWithContext(Context context, @NonNull String key, @Nullable Object value) {
        putValue(key, value);
    }

    public static void putValue(@NonNull String key, @Nullable Object value) {

        MMKV mmkv  = MMKV.mmkvWithID(DEFAULT_MMKV_NAME, MMKV.MULTI_PROCESS_MODE);
        if(value instanceof String){
             mmkv.encode(key, (String) value);
        }else if(value instanceof Integer){
            mmkv.encode(key, (Integer) value);
        }else if(value instanceof Boolean){
            mmkv.encode(key, (Boolean) value);
        }else if(value instanceof Float){
            mmkv.encode(key, (Float) value);
        }else if(value instanceof Long){
            mmkv.encode(key, (Long) value);
        }else if(value == null){
            // A null value deletes the key instead of storing anything.
            mmkv.remove(key);
        }else {
            // Other types are stored as their toString() text, so they can only be read back with
            // a String default; a Double 1.5 becomes "1.5".
            mmkv.encode(key, value.toString());
        }
    }

    public static void removeValue(@NonNull String key){
        MMKV mmkv  = MMKV.mmkvWithID(DEFAULT_MMKV_NAME, MMKV.MULTI_PROCESS_MODE);
        mmkv.remove(key);
    }

}
