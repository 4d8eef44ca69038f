package com.alleno.txutils.util;

import com.blankj.utilcode.util.g_2;
import com.blankj.utilcode.util.k_2;
import com.blankj.utilcode.util.m0_2;

import java.util.List;

public class SignatureChecker {
    /**
     * 检查签名
     */
    public static boolean isSignatureValid() {
        //获取签名
        List<String> signList = g_2.f();
        // Only the first entry is compared. An empty result gives false.
        if (k_2.c(signList)) {
            //对比SHA1值
            return m0_2.a(signList.get(0), KeyUtils.SHA1());
        }
        return false;
    }
}
