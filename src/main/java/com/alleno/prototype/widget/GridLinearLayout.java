/*
 * Sets its height from its own width using a width-to-height ratio read from attributes, so it
 * keeps the same shape whatever width the parent gives.
 */
package com.alleno.prototype.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.alleno.prototype.R;

public class GridLinearLayout extends LinearLayout {

    private float _widthRatio = 1f;//宽:高比例

    public GridLinearLayout(Context context) {
        // Keeps the default ratio of 1, a square inner area.
        super(context);
    }

    public GridLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GridLinearLayout);
        _widthRatio = typedArray.getFloat(0, 1.0f);
        typedArray.recycle();

    }

    public GridLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GridLinearLayout);
        _widthRatio = typedArray.getFloat(0, 1.0f);
        typedArray.recycle();
    }

    //按宽高比由宽度计算出固定高度
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced EXACTLY to (width minus horizontal padding) / ratio, rounded by adding
        // 0.5 before truncating. Width 400, padding 20 on each side and ratio 1.5 give 360 / 1.5 =
        // 240.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                (int) (0.5f + (MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight()) / _widthRatio)
                , MeasureSpec.EXACTLY));
    }
}
