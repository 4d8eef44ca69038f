/*
 * Stateless string helpers for display placeholders, masking, blank checks, digit and phone
 * checks, highlighting, indenting JSON text, decoding HTML, reading query strings and reading the
 * gender digit of an ID number. highlightText is the only method that uses the shared static
 * fields, and each call overwrites them. Several helpers treat the literal text "null" as empty.
 */
package com.alleno.txutils.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.ColorInt;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.EncodeUtils;

import java.util.HashMap;

@SuppressWarnings("unused")
public class TextHelper {

    /**
     * 复制到剪贴板
     *
     * @param text 复制的内容
     */
    public static void copyToClipboard(Context context, String text) {
        ClipboardUtils.copyText(text);
    }

    /**
     * 返回字符串，如果字符串为空则返回默认
     */
    public static String valueOrDash(String text) {
        // The literal "null" is matched with case, unlike isBlank, which ignores case.
        return TextUtils.isEmpty(text) || "null".equals(text) ? "--" : text;
    }

    /**
     * 中间部分的内容以*显示（长度大于8时保留前4位和后4位）
     */
    public static String maskMiddle(String str) {
        if (!TextUtils.isEmpty(str)) {
            int length = str.length();
            // Only strings longer than 8 characters are masked, always with four stars:
            // "13812345678" becomes "1381****5678"; shorter strings and null come back unchanged.
            if (length > 8) {
                String prex = str.substring(0, 4);
                String subfix = str.substring(length - 4);
                str = prex + "****" + subfix;
            }
        }
        return str;
    }

    /**
     * Returns {@code true} if str s null, empty, "null" or contains only whitespace
     * characters or else return {@code false}.
     */
    public static boolean isBlank(String s) {
        if (s == null){
            return true;
        }

        int len;
        // Case is ignored, so "NULL" counts as blank; "  \t" is also blank through the loop below.
        if ((len = s.length()) == 0 || s.equalsIgnoreCase("null")) {
            return true;
        }
        for (int i = 0; i < len; i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }


    /**
     * Hold the builder and bounds from the latest highlightText call; each call replaces them.
     */
    private static SpannableStringBuilder highlightBuilder;
    private static int highlightStart, highlightEnd;

    /**
     * 高亮指定字符
     * @param value 需要显示的内容
     * @param highlight 需要高亮的字符
     * @param color     高亮颜色
     */
    public static SpannableStringBuilder highlightText(String value, String highlight, @ColorInt int color) {
        if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(highlight) && value.contains(highlight)) {
            // Only the first match is colored: highlightText("abcab", "ab", c) colors indexes 0 to
            // 2; empty input or no match returns null.
            highlightStart = value.indexOf(highlight);
            highlightEnd = highlightStart + highlight.length();
            highlightBuilder = new SpannableStringBuilder(value);
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            // EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge of the span uncolored.
            highlightBuilder.setSpan(span, highlightStart, highlightEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return highlightBuilder;
        }
        return null;
    }


    //格式化json
    public static String formatJson(String json){
        // Works character by character, not as a parser, so commas and brackets inside string
        // values also break lines; json must not be null.
        StringBuffer result = new StringBuffer();

        int number = 0;

        //遍历输入字符串。
        for(int i=0; i<json.length(); i++)
        {
            //1、获取当前字符。
            char key = json.charAt(i);

            //2、新行开头先打印缩进。
            if (number > 0 && '\n' == result.charAt(result.length() - 1))
            {
                // Indentation is added when the next character arrives after a newline:
                // "{\"a\":1}" becomes "{\n\t\"a\":1\n}", and "{}" becomes "{\n\t\n}".
                result.append(indent(number));
            }

            //3、逗号后面换行。
            if (key == ',')
            {
                result.append(key + "\n");
                continue;
            }

            //4、前方括号、前花括号后面换行，缩进次数增加一次。
            if ((key == '[') || (key == '{'))
            {
                result.append(key + "\n");
                number++;
                continue;
            }

            //5、后方括号、后花括号前面换行，缩进次数减少一次，打印缩进和当前字符。
            if ((key == ']') || (key == '}'))
            {
                result.append("\n");
                // Extra closing brackets can push number below zero; indent then returns ""
                // because its loop does not run.
                number--;
                result.append(indent(number));
                result.append(key);
                continue;
            }

            //6、打印：当前字符。
            result.append(key);
        }

        return result.toString();
    }

    /**
     * 添加缩进（制表符）
     */
    private static String indent(int number) {
        StringBuffer result = new StringBuffer();
        for(int i=0; i<number; i++)
        {
            result.append("\t");
        }
        return result.toString();
    }


    public static String decodeSafely(String text) {
        try {
            // If the decoded text is empty or decoding throws, the original text is returned.
            CharSequence chars = EncodeUtils.htmlDecode(text);
            if (!TextUtils.isEmpty(chars)) {
                return chars.toString();
            }
        } catch (Exception ignore) {}
        return text;
    }

    public static String nullToEmpty(String text) {
        // Same test as valueOrDash but returns "" instead of "--".
        return TextUtils.isEmpty(text) || "null".equals(text) ? "" : text;
    }


    /**
     * 根据身份证号判断性别,不仅限于18位身份证
     *
     * @param idCard 身份证号码
     * @return 1-男；0-女；
     */
    public static int idCardGender(String idCard) {
        int sex = 1;

        // Only lengths 15 and 18 are examined; anything else, including null, returns 1.
        if (idCard == null || (idCard.length() != 15 && idCard.length() != 18)) {
            return sex;
        }
        // Reads the 17th character of an 18-character ID or the last of a 15-character one: an odd
        // digit such as '3' gives 1 and an even digit such as '4' gives 0; a non-digit gives 1.
        char sexVal = idCard.charAt(idCard.length() == 18 ? 16 : 14);

        if (!Character.isDigit(sexVal)) {
            return sex;
        }
        if (Character.getNumericValue(sexVal) % 2 != 1) {
            sex = 0;
        }
        return sex;
    }


    /**
     * Entry i is the largest value with i+1 digits; Integer.MAX_VALUE as the last entry ends the
     * loop for any int.
     */
    private static final int sizeThresholds[] = {
            9, 99, 999, 9999, 99999, 999999, 9999999,
            99999999, 999999999, Integer.MAX_VALUE
    };


    public static int digitCount(int x) {
        int sizeTable[] = sizeThresholds;
        for (int i = 0; ; i++) {
            // digitCount(0) is 1, 99 is 2 and 100 is 3; any negative value is at most 9, so it
            // gives 1.
            if (x <= sizeTable[i]) {
                return i + 1;
            }
        }
    }

    public static HashMap<String, String> parseQuery(String query) {
        HashMap<String, String> params = new HashMap<>();
        try {
            if (!TextUtils.isEmpty(query)) {
                // Keeps the text after the first '?': "x?a=1&b=2" gives {a=1, b=2}; a trailing '?'
                // leaves the string whole, so "a?" yields no pairs.
                if (query.contains("?")) {
                    if (!query.endsWith("?")) {
                        query = query.substring(query.indexOf("?") + 1);
                    }
                }
                if (query.contains("&")) {
                    String[] split = query.split("&");
                    for (String item : split) {
                        // split drops trailing empty parts, so "a=" and "a=b=c" are skipped while
                        // "=b" stores key ""; values are not URL-decoded, and a repeated key keeps
                        // its last value.
                        String[] kv = item.split("=");
                        if (2 == kv.length) {
                            params.put(kv[0], kv[1]);
                        }
                    }
                } else {
                    String[] split = query.split("=");
                    if (2 == split.length) {
                        params.put(split[0], split[1]);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * 字符串是否都是由同一字符组成
     *
     * @param text 字符串
     */
    public static boolean isAllSameChar(String text) {
        // Replaces every copy of the first character with a space and trims: "aaaa" and "" give
        // true; trim also drops other whitespace, so "a a" is true; null throws.
        String emptyStr = text.isEmpty() ? text : text.replace(text.charAt(0), ' ');
        return emptyStr.trim().length() == 0;
    }

    /**
     * 是否是空字符串  true：空
     */
    public static boolean isBlankIgnoreSpaces(String str) {
        // Only ' ' is removed, so a string of tabs is not blank here, unlike isBlank.
        return TextUtils.isEmpty(str) || TextUtils.isEmpty(str.replace(" ", ""));
    }

    /**
     * 判断是空的或者null  true：空
     */
    public static boolean isEmptyOrNull(String str) {
        return TextUtils.isEmpty(str) || "null".equals(str);
    }


    /**
     * 是否是数字
     *
     * @param text 字符串
     */
    public static boolean isDigitsOnly(String text) {
        // An empty string returns true; Character.isDigit also accepts non-ASCII digits; null
        // throws.
        int i = text.length();
        while (--i >= 0) {
            char chr = text.charAt(i);
            if (!Character.isDigit(chr)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 是否是手机号
     *
     * @param phoneNum 手机号
     */
    public static boolean isPhoneNumber(String phoneNum) {
        // Checks only for exactly 11 digits, with no prefix rule.
        return !TextUtils.isEmpty(phoneNum) && phoneNum.length() == 11 && isDigitsOnly(phoneNum);
    }
}
