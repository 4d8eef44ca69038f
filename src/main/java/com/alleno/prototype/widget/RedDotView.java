package com.alleno.prototype.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A red round badge with white text, such as an unread count.
 */
public class RedDotView extends AppCompatTextView {

    public RedDotView(Context context) {
        this(context, null);
    }

    public RedDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(0xffff3b30);
        setBackground(background);
        setGravity(Gravity.CENTER);
        setTextColor(0xffffffff);
    }

    /** Shows text at the given size (sp). */
    public void setBadge(int textSizeSp, String text) {
        setTextSize(textSizeSp);
        setText(text);
    }
}
