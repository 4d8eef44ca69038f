/*
 * Static colors, two mutable mode flags and two lookup tables filled once when the class loads.
 * The flags are plain static fields shared by every keyboard, and resetPad sets both back to
 * false.
 */
package cn.org.bjca.signet.component.keyboard.consts;

import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

/**
 * 键盘的颜色、状态和按键 id 到字符的映射
 */
public class KeyConstants {
    public static final int pressedColor = Color.parseColor("#D2D2D2");
    public static final int DIALOG_MASK_COLOR = 0x66000000;
    public static final int KEYBOARD_BG_COLOR = 0xFFEAEAEA;

    /** 大写状态 */
    public static boolean isUpperCase;
    /** true 时显示明文，false 时显示圆点 */
    public static boolean isPlainText;

    /** Letter keys 805437440.. in keyboard order (three QWERTY rows). */
    public static final Map<Integer, Character> LETTER_KEY_MAP = new HashMap<>();
    /** Digit keys 805371905.. and pad keys 536875009.., both "1".."9" then "0". */
    public static final Map<Integer, Character> NUMBER_KEY_MAP = new HashMap<>();

    static {
        String letters = "qwertyuiopasdfghjklzxcvbnm";
        for (int i = 0; i < letters.length(); i++) {
            // Consecutive ids: 805437440 maps to 'q', 805437441 to 'w', and so on up to 805437465
            // for 'm'.
            LETTER_KEY_MAP.put(805437440 + i, letters.charAt(i));
        }
        String digits = "1234567890";
        for (int i = 0; i < digits.length(); i++) {
            NUMBER_KEY_MAP.put(805371905 + i, digits.charAt(i));
            // Two id ranges share each digit: 805371905 and 536875009 both map to '1', while
            // 805371914 and 536875018 both map to '0'.
            NUMBER_KEY_MAP.put(536875009 + i, digits.charAt(i));
        }
    }

    /** 重置键盘大小写和明文状态 */
    public static void resetPad() {
        isUpperCase = false;
        isPlainText = false;
    }
}
