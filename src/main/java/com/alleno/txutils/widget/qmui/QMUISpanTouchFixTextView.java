/*
 * Routes each touch on the text. When the fix is on and the text has spans and a layout,
 * onTouchEvent asks spanAt which ClickableSpan lies under the finger, consumes the gesture for it
 * and clicks it on release. Otherwise the event goes to TextView's own handling or, when forcing
 * is set, back to the parent. applySpanTouchFix has to be called before taps reach spans this way.
 */
package com.alleno.txutils.widget.qmui;

import android.content.Context;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView whose clickable spans take taps on themselves only; once applySpanTouchFix is on,
 * a touch outside every span is either handled by the view as usual or, with
 * setNeedForceEventToParent(true), left to the parent.
 */
public class QMUISpanTouchFixTextView extends AppCompatTextView {
    private boolean spanTouchFix;
    private boolean needForceEventToParent;

    public QMUISpanTouchFixTextView(Context context) {
        super(context);
    }

    public QMUISpanTouchFixTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QMUISpanTouchFixTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void applySpanTouchFix() {
        spanTouchFix = true;
    }

    public void setNeedForceEventToParent(boolean needForceEventToParent) {
        this.needForceEventToParent = needForceEventToParent;
        // These flags matter when onTouchEvent falls through to super: a view that is neither
        // clickable nor long-clickable does not consume a plain tap there, so the parent can take
        // it.
        setClickable(!needForceEventToParent);
        setLongClickable(!needForceEventToParent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getLayout is null before the first layout pass, and spanAt would dereference it.
        if (spanTouchFix && getText() instanceof Spanned && getLayout() != null) {
            ClickableSpan span = spanAt(event);
            if (span != null) {
                // Every event over a span returns true, so the ACTION_UP of the gesture arrives
                // here; the click fires once on release, not on down or move.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    span.onClick(this);
                }
                return true;
            }
            if (needForceEventToParent) {
                return false;
            }
        }
        return super.onTouchEvent(event);
    }

    private ClickableSpan spanAt(MotionEvent event) {
        // Converts the touch to layout coordinates by taking away the text's padding inset and
        // adding the scroll offset.
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        Layout layout = getLayout();
        int line = layout.getLineForVertical(y);
        // Beyond the end of a short line, getOffsetForHorizontal would snap to the last character
        // and could hit a span that ends the line; this bounds check treats such a touch as
        // outside every span.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        // A zero-width range at offset returns the spans covering that position; when several
        // overlap, the first one returned is taken.
        ClickableSpan[] spans = ((Spanned) getText()).getSpans(offset, offset, ClickableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
