package cn.org.bjca.signet.coss.impl.utils;

import android.content.Context;
import android.hardware.biometrics.BiometricPrompt;

/**
 * BiometricPrompt 工厂类
 */
public final class BiometricPromptFactory {
    
    /**
     * 创建 BiometricPrompt.Builder 实例
     * 
     * @param context 上下文
     * @return BiometricPrompt.Builder 实例
     */
    public static BiometricPrompt.Builder createPromptBuilder(Context context) {
        // BiometricPrompt.Builder exists from API 28, so check the SDK level before calling.
        return new BiometricPrompt.Builder(context);
    }
}
