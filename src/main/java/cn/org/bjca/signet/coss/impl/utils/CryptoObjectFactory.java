package cn.org.bjca.signet.coss.impl.utils;

import android.hardware.biometrics.BiometricPrompt;

import javax.crypto.Cipher;

/**
 * CryptoObject 工厂类
 */
public final class CryptoObjectFactory {
    
    /**
     * 创建 CryptoObject 实例
     * 
     * @param cipher Cipher 对象
     * @return CryptoObject 实例
     */
    public static BiometricPrompt.CryptoObject createCryptoObject(Cipher cipher) {
        // The cipher must already be initialised. On success the prompt unlocks this exact
        // instance.
        return new BiometricPrompt.CryptoObject(cipher);
    }
}
