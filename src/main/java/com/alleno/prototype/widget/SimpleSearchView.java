/*
 * A horizontal layout holding one single-line EditText that takes the whole width. After each
 * edit, the full current text goes to the one registered listener, if there is one. The listener
 * is read at the moment of each change, so it can be set, replaced or cleared at any time.
 */
package com.alleno.prototype.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alleno.prototype.R;

/**
 * A one-line search box that reports every change of its text.
 */
public class SimpleSearchView extends LinearLayout {

    public interface OnTextChangeListener {
        void onTextChanged(CharSequence text);
    }

    private OnTextChangeListener listener;

    public SimpleSearchView(Context context) {
        this(context, null);
    }

    public SimpleSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        EditText input = new EditText(context);
        input.setSingleLine(true);
        input.setHint("搜索");
        input.setBackgroundResource(R.drawable.bg_edit_corner);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Only afterTextChanged forwards anything, so the listener gets the whole text after
            // the change rather than the changed range; text set from code triggers it as well.
            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.onTextChanged(s.toString());
                }
            }
        });
        // Width 0 with weight 1 makes the field fill all free horizontal space in this row.
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        this.listener = listener;
    }
}
