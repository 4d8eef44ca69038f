/*
 * A ClickableSpan base class: subclasses supply onSpanClick, which onClick forwards to, and
 * updateDrawState paints the span with the normal text and background colours. A view such as
 * QMUISpanTouchFixTextView triggers onClick when the span is tapped.
 */
package com.alleno.txutils.widget.qmui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable text span drawn in its own text and background colours, without underline; a tap
 * goes to onSpanClick.
 */
public abstract class TouchableSpan extends ClickableSpan {
    private final int normalTextColor;
    private final int pressedTextColor;
    private final int normalBackgroundColor;
    private final int pressedBackgroundColor;

    public TouchableSpan(int normalTextColor, int pressedTextColor, int normalBackgroundColor, int pressedBackgroundColor) {
        this.normalTextColor = normalTextColor;
        this.pressedTextColor = pressedTextColor;
        this.normalBackgroundColor = normalBackgroundColor;
        this.pressedBackgroundColor = pressedBackgroundColor;
    }

    public abstract void onSpanClick(View widget);

    @Override
    public void onClick(View widget) {
        onSpanClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so ClickableSpan's default link colour and underline are replaced
        // entirely by these settings.
        ds.setColor(normalTextColor);
        ds.bgColor = normalBackgroundColor;
        ds.setUnderlineText(false);
    }
}
