package com.alleno.txutils.widget.qmui;

import android.content.res.ColorStateList;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;

/** Marks the web addresses, e-mail addresses, phone numbers and map addresses in a text as links. */
public final class QMUILinkify {

    /** Gets a link's url when it is tapped; returning true means the tap was handled. */
    public interface QMUIOnSpanClickListener {
        boolean onSpanClick(String text);
    }

    private QMUILinkify() {
    }

    /**
     * Adds a URLSpan for every link of the kinds in mask (Linkify's mask bits), drawn in linkColor
     * and linkBgColor when given. Returns whether any link was found.
     */
    public static boolean addLinks(Spannable text, int mask, ColorStateList linkColor, ColorStateList linkBgColor,
                                   QMUIOnSpanClickListener listener) {
        if (!Linkify.addLinks(text, mask)) {
            return false;
        }
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            int flags = text.getSpanFlags(span);
            text.removeSpan(span);
            text.setSpan(new LinkSpan(span.getURL(), linkColor, linkBgColor, listener), start, end, flags);
        }
        return true;
    }

    private static final class LinkSpan extends URLSpan {
        private final ColorStateList linkColor;
        private final ColorStateList linkBgColor;
        private final QMUIOnSpanClickListener listener;

        LinkSpan(String url, ColorStateList linkColor, ColorStateList linkBgColor, QMUIOnSpanClickListener listener) {
            super(url);
            this.linkColor = linkColor;
            this.linkBgColor = linkBgColor;
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            if (listener == null || !listener.onSpanClick(getURL())) {
                super.onClick(widget);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            if (linkColor != null) {
                ds.setColor(linkColor.getDefaultColor());
            }
            if (linkBgColor != null) {
                ds.bgColor = linkBgColor.getDefaultColor();
            }
        }
    }
}
