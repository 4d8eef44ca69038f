/*
 * An EditText that shows a clear icon in its right compound-drawable slot while it has focus and
 * holds text, and empties the text when a tap ends over that slot. initAttrs, reached from every
 * constructor, captures the right drawable (or a bundled default) and sizes it from the clear_size
 * attribute. It then installs a focus listener and a text watcher, both of which call
 * setClearDrawableVisible. onTouchEvent handles the tap itself. The icon is kept in clearDrawable
 * and swapped in and out of the right slot rather than recreated.
 */
package com.alleno.txutils.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatEditText;

import com.alleno.txutils.R;

/**
 * 能显示删除图标 点击后清空内容的EditText
 */

public class CleanableEditText extends AppCompatEditText {
    /**
     * Held separately because hiding sets the right slot to null, which would otherwise lose the
     * drawable.
     */
    private Drawable clearDrawable;

    public CleanableEditText(Context context) {
        super(context);
        initAttrs(context, null);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CleanableEditText);
        // The 15dp default is converted to pixels; e.g. at density 2 the icon is 30 by 30 px.
        int clearImageSize = ta.getDimensionPixelSize(R.styleable.CleanableEditText_clear_size, dpToPx(context, 15));
        ta.recycle();
        clearDrawable = getCompoundDrawables()[2]; // 取右边图标
        if (clearDrawable == null) { // 没有右边图标时使用默认图标
            clearDrawable = context.getResources().getDrawable(R.drawable.tx_clearimage, null);
        }
        clearDrawable.setBounds(0, 0, clearImageSize, clearImageSize); // 删除图标的大小
        setOnFocusChangeListener(new FocusChangeHandler());
        addTextChangedListener(new ClearTextWatcher());
        // Starts hidden, which also empties the right slot when XML set a drawable there; that
        // drawable is now held in clearDrawable.
        setClearDrawableVisible(false);
    }

    /**
     * dp转化为px
     *
     * @param dp dp值
     * @return 结果为int，是根据屏幕分辨率确定的
     */
    public int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 处理触摸事件
     *
     * @param event 触摸事件
     * @return boolean
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The clear zone is the band between the start of the right compound area (width minus
            // total right padding, which includes the drawable) and the plain right padding. For
            // example, width 500, total right padding 60 and padding 10 clear on x between 440 and
            // 490. Only x is checked. While the icon is hidden, both paddings are equal, so the
            // band is empty.
            if (event.getX() > (getWidth() - getTotalPaddingRight()) &&
                    (event.getX() < (getWidth() - getPaddingRight()))) {
                setText("");
            }
        }
        // The event still goes to the superclass, so cursor placement and focus handling work as
        // usual.
        return super.onTouchEvent(event);
    }

    /**
     * 设置清空图标的颜色
     *
     * @param color 颜色
     */
    public void setClearDrawableColor(@ColorInt int color) {
        if (clearDrawable != null) {
            // SRC_ATOP recolors only the icon's non-transparent pixels with the given color.
            clearDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * 隐藏或者显示清除button
     *
     * @param visible 显示与隐藏
     */
    protected void setClearDrawableVisible(boolean visible) {
        Drawable rightDrawable;
        if (visible) {
            rightDrawable = clearDrawable;
        } else {
            rightDrawable = null;
        }
        // The left, top and bottom drawables are read back and passed through, so only the right
        // slot changes. setCompoundDrawables uses the bounds set in initAttrs, not the intrinsic
        // size.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                rightDrawable,
                getCompoundDrawables()[3]);
    }

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public CleanableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    private class FocusChangeHandler implements OnFocusChangeListener {
        /**
         * 焦点变化事件
         */
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            boolean visible;
            if (hasFocus) {
                // On gaining focus the icon appears only if there is at least one character;
                // losing focus always hides it.
                visible = CleanableEditText.this.getText().toString().length() >= 1;
                setClearDrawableVisible(visible);
            } else {
                setClearDrawableVisible(false);
            }
        }
    }

    /**
     * TextWatcher内容变化监听器
     */
    private class ClearTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            boolean visible = CleanableEditText.this.getText().toString().length() >= 1;
            // Text changes while unfocused, such as a setText from code, leave the icon unchanged.
            if (CleanableEditText.this.hasFocus()) {
                setClearDrawableVisible(visible);
            }
        }
    }
}
