package com.alleno.txutils.util;

import com.alleno.txutils.R;
import com.blankj.utilcode.util.StringUtils;

/**
 * The build's secrets, kept as string resources: the SHA1 of the release signing certificate, the
 * 3DES key and the AES key seed.
 */
public class KeyUtils {

    public static String SHA1() {
        return StringUtils.getString(R.string.tx_sign_sha1);
    }

    public static String b() {
        return StringUtils.getString(R.string.tx_des_key);
    }

    public static String getKey() {
        return StringUtils.getString(R.string.tx_aes_key_seed);
    }
}
