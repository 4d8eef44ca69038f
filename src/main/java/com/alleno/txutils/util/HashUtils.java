package com.alleno.txutils.util;

import com.blankj.utilcode.util.EncryptUtils;

/**
 * 字符串哈希工具类
 */
public class HashUtils {
    /** 计算字符串的哈希值并转为小写 */
    public static String hash(String input) {
        // Lowercased so callers always get lowercase text whatever case encryptMD5ToString returns.
        return EncryptUtils.encryptMD5ToString(input).toLowerCase();
    }
}
