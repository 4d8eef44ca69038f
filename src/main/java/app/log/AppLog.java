/*
 * Static logging front over blankj LogUtils; calls without a tag use the fixed tag AppLog. log, d
 * and debug write debug lines, print and info write info lines, v writes verbose lines, and json
 * passes JSON text to LogUtils for formatting.
 */
package app.log;

import com.blankj.utilcode.util.LogUtils;

/**
 * The app's logger, over blankj LogUtils.
 */
public final class AppLog {
    private static final String TAG = "AppLog";

    /**
     * Private so the class is only used through its static methods.
     */
    private AppLog() {
    }

    public static void log(Object msg) {
        LogUtils.dTag(TAG, msg);
    }

    public static void log(String tag, Object msg) {
        LogUtils.dTag(tag, msg);
    }

    public static void print(Object msg) {
        LogUtils.iTag(TAG, msg);
    }

    public static void print(String tag, Object msg) {
        LogUtils.iTag(tag, msg);
    }

    public static void info(Object msg) {
        LogUtils.iTag(TAG, msg);
    }

    public static void info(String tag, Object msg) {
        LogUtils.iTag(tag, msg);
    }

    public static void v(Object msg) {
        LogUtils.vTag(TAG, msg);
    }

    public static void d(Object msg) {
        LogUtils.dTag(TAG, msg);
    }

    public static void debug(Object msg) {
        LogUtils.dTag(TAG, msg);
    }

    public static void json(String json) {
        LogUtils.json(TAG, json);
    }
}
