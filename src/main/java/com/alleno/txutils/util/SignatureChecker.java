/*
 * Reports whether the app's first SHA-1 signing fingerprint from AppUtils equals KeyUtils.SHA1().
 * An empty or null list gives false.
 */
package com.alleno.txutils.util;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;

import java.util.List;

public class SignatureChecker {
    /**
     * 检查签名
     */
    public static boolean isSignatureValid() {
        //获取签名
        List<String> signList = AppUtils.getAppSignaturesSHA1();
        // Only the first entry is compared, so any further signers are ignored, and
        // StringUtils.equals needs an exact match.
        if (CollectionUtils.isNotEmpty(signList)) {
            //对比SHA1值
            return StringUtils.equals(signList.get(0), KeyUtils.SHA1());
        }
        return false;
    }
}
