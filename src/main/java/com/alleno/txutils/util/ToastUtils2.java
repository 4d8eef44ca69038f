package com.alleno.txutils.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;

/**
 * 吐司的工具类
 * 使用工具类ToastUtils进行封装
 */
public class ToastUtils2 {
    /**
     * 短吐司通过资源Id显示
     * @param id 资源Id
     */
    public static void showShortRes(int id) {
        ToastUtils.showShort(id);
    }

    /**
     * 短吐司显示内容
     * @param content 显示内容
     */
    public static void showShort(CharSequence content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        ToastUtils.showShort(content);
    }

    /**
     * 长吐司显示内容
     * @param id 资源id
     */
    public static void showLongRes(int id) {
        ToastUtils.showLong(id);
    }

    /**
     * 长吐司显示内容
     * @param content CharSequence
     */
    public static void showLong(CharSequence content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        ToastUtils.showLong(content);
    }
}
