/*
 * Static string helpers: empty and "null" fallbacks, password and phone checks, removing spaces
 * and colons, and joining an array.
 */
package app.helper;

import android.text.TextUtils;

import com.alleno.txutils.util.CheckStrength;

public class StringUtils {

    public static String defaultIfEmpty(String text, String fallback) {
        if (TextUtils.isEmpty(text)) return fallback;
        return text;
    }

    /**
     * password must be non-null. It needs at least one letter, one digit, and one underscore or
     * non-word character, and 12 to 20 characters with no whitespace, matched against the whole
     * string.
     */
    public static boolean isValidPassword(String password) {
        String regex = "^(?=.*[A-Za-z])(?=.*\\d)(?=.*[_\\W])\\S{12,20}";
        return password.matches(regex);
    }

    public static String removeSpacesAndColons(String orig) {
        if (orig == null) return orig;
        return orig.replace(" ", "").replace(":", "");
    }

    /**
     * Text made only of spaces also counts as empty. Tabs and other whitespace do not.
     */
    public static String orPlaceholder(String word) {
        if (TextUtils.isEmpty(word) || TextUtils.isEmpty(word.replace(" ", ""))) {
            return "暂无";
        }
        return word;
    }

    /**
     * The literal text "null" is treated the same as null or empty.
     */
    public static String emptyIfNull(String origin) {
        if (TextUtils.isEmpty(origin) || "null".equals(origin)) {
            return "";
        }
        return origin;
    }

    public static String placeholderIfNull(String origin) {
        if (TextUtils.isEmpty(origin) || "null".equals(origin)) {
            return "暂无";
        }
        return origin;
    }

    public static boolean isNullOrEmpty(String origin) {
        return TextUtils.isEmpty(origin) || "null".equals(origin);
    }

    public static boolean isStrongPassword(String pwd) {
        int strength = CheckStrength.checkPasswordStrength(pwd);
        return strength >= 4;
    }

    /**
     * Only the length is checked, so any 11 characters pass.
     */
    public static boolean isPhoneNumber(String phone) {
        return !TextUtils.isEmpty(phone) && phone.length() == 11;
    }

    /**
     * The separator is appended as literal text. For example join(",", {"a","b"}) gives "a,b", and
     * an empty array gives "".
     */
    public static String join(String regex, String[] array) {
        StringBuffer buff = new StringBuffer();
        for (int i = 0; i < array.length; i++) {
            if (i == array.length - 1) {
                buff.append(array[i]);
            } else {
                buff.append(array[i]).append(regex);
            }
        }
        return new String(buff);
    }
}
