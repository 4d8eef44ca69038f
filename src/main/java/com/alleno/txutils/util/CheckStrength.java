package com.alleno.txutils.util;

import android.text.TextUtils;

/**
 * Password strength: one point for each kind of character used (lower case, upper case, digit,
 * other) and one for a length of at least 12. The tip says what the password rule still misses.
 */
public class CheckStrength {

    public static int checkPasswordStrength(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            return 0;
        }
        int score = 0;
        if (pwd.matches(".*[a-z].*")) score++;
        if (pwd.matches(".*[A-Z].*")) score++;
        if (pwd.matches(".*\\d.*")) score++;
        if (pwd.matches(".*[_\\W].*")) score++;
        if (pwd.length() >= 12) score++;
        return score;
    }

    /** The rule is 12 to 20 characters without spaces, with letters, digits and special characters. */
    public static String getStrengthTip(String pwd) {
        if (pwd == null) pwd = "";
        StringBuilder missing = new StringBuilder();
        if (!pwd.matches(".*[A-Za-z].*")) missing.append("字母、");
        if (!pwd.matches(".*\\d.*")) missing.append("数字、");
        if (!pwd.matches(".*[_\\W].*") || pwd.contains(" ")) missing.append("特殊字符（不含空格）、");
        String tip = "密码需为12-20位，包含字母、数字和特殊字符";
        if (pwd.length() < 12 || pwd.length() > 20) {
            tip += "，当前为" + pwd.length() + "位";
        }
        if (missing.length() > 0) {
            tip += "，缺少" + missing.substring(0, missing.length() - 1);
        }
        return tip;
    }
}
