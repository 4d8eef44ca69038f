/*
 * A PasswordEditText that strips whitespace, CJK ideographs, CJK and general punctuation, and
 * half-width and full-width forms from anything typed or pasted. The extra filter is added after
 * any filters already on the view, so those run first.
 */
package com.alleno.txutils.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;

import com.blankj.utilcode.util.CollectionUtils;
import com.xuexiang.xui.widget.edittext.PasswordEditText;

import java.util.ArrayList;

/**
 * 密码输入框控件
 */
public class PwdEditText extends PasswordEditText {
    public PwdEditText(Context context) {
        super(context);
        init();
    }

    public PwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PwdEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addInputFilter();
    }

    private void addInputFilter() {
        try {
            InputFilter[] filters = getFilters();
            InputFilter inputFilter = new InputFilter() {
                // Classifies one char by its Unicode block.
                private boolean isExcludedChar(char ch) {
                    Character.UnicodeBlock unicodeBlock = Character.UnicodeBlock.of(ch);
                    return unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||
                            unicodeBlock == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS ||
                            unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A ||
                            unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B ||
                            unicodeBlock == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION ||
                            unicodeBlock == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS ||
                            unicodeBlock == Character.UnicodeBlock.GENERAL_PUNCTUATION;
                }

                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    StringBuilder result = new StringBuilder();
                    for (int i = start; i < end; i++) {
                        char c = source.charAt(i);
                        if (!Character.isWhitespace(c) && !isExcludedChar(c)) {
                            result.append(c);
                        }
                    }

                    return result.toString();
                }
            };

            // The existing filters are copied into a list and the new filter goes last. With no
            // existing filters, the array holds only the new one.
            ArrayList<InputFilter> arrayList = CollectionUtils.newArrayList(filters);
            arrayList.add(inputFilter);
            filters = arrayList.toArray(new InputFilter[0]);
            //再设置回去才能生效
            setFilters(filters);
        } catch (Exception e) {
            // On failure the exception is printed and the view keeps its earlier filters.
            e.printStackTrace();
        }
    }

    public void setClearDrawableColor(@ColorInt int color) {
    }
}
