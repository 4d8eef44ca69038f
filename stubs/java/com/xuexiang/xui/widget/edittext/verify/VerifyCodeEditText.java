// Stand-in for XUI's VerifyCodeEditText (not served): a digits-only EditText of a set length that reports changes, completion and clearing.
package com.xuexiang.xui.widget.edittext.verify;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class VerifyCodeEditText extends AppCompatEditText {
    public interface OnInputListener {
        void onComplete(String input);

        void onChange(String input);

        void onClear();
    }

    private int number = 4;
    private OnInputListener listener;

    public VerifyCodeEditText(Context context) {
        this(context, null);
    }

    public VerifyCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setEtNumber(number);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener == null) {
                    return;
                }
                String value = s.toString();
                if (value.isEmpty()) {
                    listener.onClear();
                    return;
                }
                listener.onChange(value);
                if (value.length() == number) {
                    listener.onComplete(value);
                }
            }
        });
    }

    /** How many digits make a complete code. */
    public void setEtNumber(int number) {
        this.number = number;
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(number)});
    }

    public String getInputValue() {
        return getText() == null ? "" : getText().toString();
    }

    public void setOnInputListener(OnInputListener listener) {
        this.listener = listener;
    }
}
