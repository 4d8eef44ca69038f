package com.alleno.txutils.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Base64;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher {
    static String key = KeyUtils.b();

    /**
     * base64 解码
     * @param data  需要解码的数据
     * @return  返回解码后的数据
     */
    public static byte[] base64Decode(byte[] data){
        return Base64.decode(data, Base64.DEFAULT);
    }

    /**
     * base64 编码
     * @param data  需要编码的数据
     * @return  返回编码后的数据
     */
    public static byte[] base64Encode(byte[] data){
        return Base64.encode(data, Base64.DEFAULT);
    }

    /**
     * 3DES 解密
     * @param keyBytes  已经拼好的密钥
     * @param decodeStr 需要解密的数据
     * @return  返回解密后的数据
     */
    public static byte[] decrypt(byte[] keyBytes, byte[] decodeStr) {
        try {
            SecretKeySpec key = new SecretKeySpec(keyBytes, "DESede");

            Cipher decipher = Cipher.getInstance("DESede");
            decipher.init(Cipher.DECRYPT_MODE, key);

            return decipher.doFinal(decodeStr);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 使用默认密钥解密
     * @param encrypted 需要解密的字符串
     * @return  返回解密后的字符串
     */
    public static String decryptString(String encrypted)
    {
        if (TextUtils.isEmpty(encrypted)) {
            return "";
        }
        return decryptWithKey(encrypted, key);
    }

    /**
     * 使用指定密钥解密
     * @param encrypted  需要解密的字符串
     * @param keyStr    指定的密钥
     * @return  返回解密后的字符串
     */
    public static String decryptWithKey(String encrypted, String keyStr)
    {
        try {
            byte[] tmp = decrypt(buildKey(keyStr).getBytes(), base64Decode(encrypted.getBytes()));

            return new String(tmp);
        } catch (NullPointerException e) {
            return encrypted;
        } catch (IllegalArgumentException e) {
            return encrypted;
        }
    }

    /**
     * 3DES 加密
     * @param keyBytes 已经拼好的密钥
     * @param src       需要加密的数据
     * @return  返回加密后的数据
     */
    @SuppressLint("TrulyRandom")
    public static byte[] encrypt(byte[] keyBytes, byte[] src) {
        try {

            SecretKeySpec key = new SecretKeySpec(keyBytes, "DESede");

            Cipher cipher = Cipher.getInstance("DESede");
            cipher.init(Cipher.ENCRYPT_MODE, key);

            return cipher.doFinal(src);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 使用默认密钥加密
     * @param input  需要加密的字符串
     * @return  返回加密后的字符串
     */
    public static String encryptString(String input) {
        return encryptWithKey(input, key);
    }

    /**
     * 使用指定密钥加密
     * @param input 需要加密的字符串
     * @param keyStr   指定的密钥
     * @return  返回加密后的字符串
     */
    public static String encryptWithKey(String input,String keyStr)
    {
        byte[] src = encrypt(buildKey(keyStr).getBytes(), input.getBytes());

        return new String(base64Encode(src));
    }

    /**
     * 使用指定密钥构建真实密钥
     * @param keyStr 使用指定的密钥
     * @return 返回拼装后的真实密钥
     */
    public static String buildKey(String keyStr)
    {
        String key = DesCipher.key;
        String tmp = "" + keyStr;

        if (tmp.length() > 24) {
            tmp = tmp.substring(0, 24);
        }

        if (tmp.length() < 24) {
            tmp = key.substring(0, 24 - tmp.length()) + tmp;
        }
        return tmp;
    }
}
