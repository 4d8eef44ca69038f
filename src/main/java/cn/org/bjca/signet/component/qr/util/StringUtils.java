/*
 * Null-safe check that a string is null or has no characters.
 */
package cn.org.bjca.signet.component.qr.util;

import android.annotation.SuppressLint;

public class StringUtils {
    @SuppressLint("NewApi")
    public static boolean isNullOrEmpty(String text) {
        if (text == null || text.isEmpty()) {
            return true;
        }
        return false;
    }
}
