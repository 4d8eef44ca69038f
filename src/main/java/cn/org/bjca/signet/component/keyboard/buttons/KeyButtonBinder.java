/*
 * Wires the password keyboard's letter and digit keys so that each key-up appends one character to
 * a shared StringBuffer holding the real input, while the EditText shows either that buffer or one
 * ● per character. Each bind method finds a run of buttons by consecutive ids and gives each
 * button its own GradientDrawable, which is recoloured on press and release. The methods return
 * the buttons in id order. Letter case and plain or masked display are read from static
 * KeyConstants flags at each key-up, so changing those flags affects the next press without
 * rebinding. The two bind methods that take a minimum length also hide a fixed-id view and call
 * enableButton once enough characters are in.
 */
package cn.org.bjca.signet.component.keyboard.buttons;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.org.bjca.signet.component.keyboard.consts.KeyConstants;
import cn.org.bjca.signet.component.keyboard.popup.KeyboardViewFactory;

/**
 * @Description: 按钮绑定类
 */

public class KeyButtonBinder {
    //禁用完成按钮
    public static void disableButton(final View view) {
        // Gives the fixed-id button a fresh rounded grey background and grey text and makes it
        // non-clickable; enableButton does the same with other colours and makes it clickable, so
        // either can be called repeatedly in any order.
        Button btn = (Button) view.findViewById(805306373);
        GradientDrawable gradientDrawable = KeyboardViewFactory.createRoundedDrawable();
        gradientDrawable.setColor(Color.parseColor("#E3E7E9"));
        btn.setTextColor(Color.parseColor("#A1A1A1"));
        btn.setBackground(gradientDrawable);
        // Only clickability changes here; the view is not disabled.
        btn.setClickable(false);
    }

    //启用完成按钮
    public static void enableButton(final View view) {
        Button btn = (Button) view.findViewById(805306373);
        GradientDrawable gradientDrawable = KeyboardViewFactory.createRoundedDrawable();
        gradientDrawable.setColor(Color.parseColor("#D1D6D7"));
        btn.setTextColor(Color.parseColor("#5D9ADF"));
        btn.setBackground(gradientDrawable);
        btn.setClickable(true);
    }


    /**
     * Binds 26 letter keys: each appends its LETTER_KEY_MAP character, upper-cased when
     * KeyConstants.isUpperCase is set, until pwds holds maxLength characters. Unlike
     * bindLetterButtonsWithCallback, it never calls enableButton.
     */
    public static Button[] bindLetterButtons(final View view, final EditText editText, final StringBuffer pwds, final int codeType, final int maxLength) {
        final Button[] btns = new Button[26];
        for (int i = 0; i < btns.length; i++) {
            // There is one drawable per button, captured by its listener, so every press and
            // release of that key changes the same object instead of allocating a new one.
            final GradientDrawable gradientDrawable = new GradientDrawable();
            // 字母按键的 id 从 805437440 起连续排列
            final Button button = view.findViewById(805437440 + i);
            // Stops the button from upper-casing its label itself, so the label shows whatever
            // case setLetterCase writes.
            button.setAllCaps(false);
            button.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only down and up are handled: down just shades the key, and the character is
                    // entered on up, so a press that never lifts enters nothing.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            gradientDrawable.setColor(KeyConstants.pressedColor);
                            gradientDrawable.setCornerRadius(15);
                            gradientDrawable.setStroke(1, Color.parseColor("#D2D2D2"));
                            button.setBackground(gradientDrawable);

                            break;
                        case MotionEvent.ACTION_UP:
                            // The text size is reset on every key-up, even when the buffer is
                            // already full.
                            editText.setTextSize(15f);
                            gradientDrawable.setColor(Color.WHITE);
                            gradientDrawable.setCornerRadius(15);
                            gradientDrawable.setStroke(1, Color.parseColor("#D2D2D2"));
                            button.setBackground(gradientDrawable);
                            // The two case branches test opposite flags, so at most one runs. Both
                            // skip when pwds is full: with maxLength 8 and 8 characters typed, the
                            // key turns white again but nothing is appended.
                            if (KeyConstants.isUpperCase && pwds.length() < maxLength) {
                                char aa = Character.toUpperCase(KeyConstants.LETTER_KEY_MAP.get(v.getId()));
                                // Plain mode copies the whole buffer into the field. Masked mode
                                // appends one ● to the field's current text, so field and buffer
                                // stay the same length only while nothing else edits the field.
                                if (KeyConstants.isPlainText) {
                                    pwds.append(aa);
                                    editText.setText(pwds);
                                }else{
                                    pwds.append(aa);
                                    editText.setText(editText.getText() + "●");
                                }


                            }

                            if (!KeyConstants.isUpperCase && pwds.length() < maxLength) {
                                char aa = KeyConstants.LETTER_KEY_MAP.get(v.getId());
                                if (KeyConstants.isPlainText) {
                                    pwds.append(aa);
                                    editText.setText(pwds);
                                }else{
                                    pwds.append(aa);
                                    editText.setText(editText.getText() + "●");
                                }

                            }

                            break;
                    }
                    // Returning true consumes every event, so the platform's own click handling
                    // never runs for these keys.
                    return true;
                }
            });

            btns[i] = button;
        }
        return btns;
    }


    /**
     * Uses the same scheme as bindLetterButtons for ten digit keys, with characters from
     * NUMBER_KEY_MAP and no case handling. The drawable here is a plain one, so the radius and
     * stroke are set again on every touch.
     */
    public static Button[] bindDigitButtons(final View view, final EditText editText, final StringBuffer pwds, final int codeType, final int maxLength) {
        final Button[] btns = new Button[10];
        for (int i = 0; i < btns.length; i++) {
            // 数字按键的 id 从 805371905 起连续排列
            Button button = (Button) view.findViewById(805371905 + i);
            final GradientDrawable gradientDrawable = new GradientDrawable();
            button.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            gradientDrawable.setColor(KeyConstants.pressedColor);
                            gradientDrawable.setCornerRadius(15);
                            gradientDrawable.setStroke(1, Color.parseColor("#D2D2D2"));
                            button.setBackground(gradientDrawable);

                            break;
                        case MotionEvent.ACTION_UP:
                            gradientDrawable.setColor(Color.WHITE);
                            gradientDrawable.setCornerRadius(15);
                            gradientDrawable.setStroke(1, Color.parseColor("#D2D2D2"));
                            button.setBackground(gradientDrawable);
                            editText.setTextSize(15f);
                            if (pwds.length() < maxLength) {
                                char aa = KeyConstants.NUMBER_KEY_MAP.get(v.getId());
                                if (KeyConstants.isPlainText) {
                                    pwds.append(aa);
                                    editText.setText(pwds);
                                }else{
                                    pwds.append(aa);
                                    editText.setText(editText.getText() + "●");
                                }
                            }
                            break;
                    }
                    return true;
                }
            });
            btns[i] = button;
        }
        return btns;
    }


    /**
     * Relabels the first 26 buttons to upper or lower case and resets each to a white rounded
     * background, sharing one drawable among them. It changes only the labels, not
     * KeyConstants.isUpperCase, which decides what a key-up appends, so callers must keep the two
     * in step.
     */
    public static void setLetterCase(Button[] letters, boolean isUpper) {
        GradientDrawable gradientDrawable = KeyboardViewFactory.createRoundedDrawable();
        gradientDrawable.setColor(Color.WHITE);
        for (int i = 0; i < 26; i++) {
            letters[i].setBackground(gradientDrawable);
            char c = isUpper ? Character.toUpperCase(KeyConstants.LETTER_KEY_MAP.get(letters[i].getId())) : KeyConstants.LETTER_KEY_MAP.get(letters[i].getId());
            letters[i].setText(String.valueOf(c));
        }
    }

    /**
     * Digit keys for the always-masked pad: the field only ever gains ●. After each key-up the
     * minimum-length check runs whether or not a character was added.
     */
    public static Button[] bindNumberButtons(final View view, final EditText editText, final StringBuffer pwds, final int minLength, final int maxLength) {
        final Button[] btns = new Button[10];
        for (int i = 0; i < btns.length; i++) {
            Button button = (Button) view.findViewById(805371905 + i);
            final GradientDrawable gradientDrawable = KeyboardViewFactory.createRoundedDrawable();
            button.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // The fixed-id view is hidden as soon as a key goes down, before
                            // anything is entered.
                            view.findViewById(805306375).setVisibility(View.INVISIBLE);
                            gradientDrawable.setColor(KeyConstants.pressedColor);
                            button.setBackground(gradientDrawable);
                            break;
                        case MotionEvent.ACTION_UP:
                            gradientDrawable.setColor(Color.WHITE);
                            button.setBackground(gradientDrawable);
                            editText.setTextSize(15f);
                            if (pwds.length() < maxLength) {
                                editText.setText(editText.getText() + "●");
                                char aa = KeyConstants.NUMBER_KEY_MAP.get(v.getId());
                                pwds.append(aa);
                            }

                            // length > minLength - 1 means length ≥ minLength: with minLength 6,
                            // enableButton runs on the sixth digit and on every key-up after it,
                            // and nothing here disables the button again.
                            if (pwds.length() > minLength - 1) {
                                enableButton(view);
                            }

                            break;
                    }
                    return true;
                }
            });
            btns[i] = button;
        }
        return btns;
    }

    /**
     * Letter keys for the masked pad with a minimum length. It works like bindNumberButtons, but
     * the fixed-id view is hidden on key-up rather than key-down, and the case comes from
     * KeyConstants.isUpperCase.
     */
    public static Button[] bindLetterButtonsWithCallback(final View view, final EditText editText, final StringBuffer pwds, final int minLength, final int maxLength) {
        final Button[] btns = new Button[26];
        for (int i = 0; i < btns.length; i++) {
            final GradientDrawable gradientDrawable = KeyboardViewFactory.createRoundedDrawable();
            final Button button = view.findViewById(805437440 + i);
            button.setAllCaps(false);
            button.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            gradientDrawable.setColor(KeyConstants.pressedColor);
                            button.setBackground(gradientDrawable);
                            break;
                        case MotionEvent.ACTION_UP:
                            // This view is hidden on every key-up, including when the buffer is
                            // already full.
                            view.findViewById(805306375).setVisibility(View.INVISIBLE);
                            editText.setTextSize(15f);
                            gradientDrawable.setColor(Color.WHITE);
                            button.setBackground(gradientDrawable);
                            if (KeyConstants.isUpperCase && pwds.length() < maxLength) {
                                editText.setText(editText.getText() + "●");
                                char aa = Character.toUpperCase(KeyConstants.LETTER_KEY_MAP.get(v.getId()));
                                pwds.append(aa);
                            }

                            if (!KeyConstants.isUpperCase && pwds.length() < maxLength) {
                                editText.setText(editText.getText() + "●");
                                char aa = KeyConstants.LETTER_KEY_MAP.get(v.getId());
                                pwds.append(aa);
                            }

                            if (pwds.length() > minLength - 1) {
                                enableButton(view);
                            }

                            break;
                    }
                    return true;
                }
            });

            btns[i] = button;
        }
        return btns;
    }
}
