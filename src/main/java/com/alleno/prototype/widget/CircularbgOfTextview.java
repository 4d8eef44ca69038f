/*
 * Shows a number inside a colored round background with an optional small inner circle.
 * Construction inflates the layout, caches three child views and applies default colors, and each
 * setter then restyles those cached views.
 */
package com.alleno.prototype.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alleno.prototype.R;

import app.helper.ViewUtils;

/**
 * Description:    圆形背景的textview，内容数量可以动态设置
 */
public class CircularbgOfTextview extends FrameLayout {
    //大圈布局
    private FrameLayout parentLayout;
    //数量文本
    private TextView numberText;
    //小圈
    private View smallCircle;

    public CircularbgOfTextview(Context context) {
        this(context, null);
    }

    public CircularbgOfTextview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Attaches the layout to this view, so the lookups search its new children. Both background
     * casts need shape (GradientDrawable) backgrounds in the layout, or a ClassCastException is
     * thrown.
     */
    public void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.circularbg_of_textview, this);
        parentLayout = rootView.findViewById(R.id.fl_parent);
        numberText = rootView.findViewById(R.id.tv_num);
        smallCircle = rootView.findViewById(R.id.small_circle);
        GradientDrawable smallCircleBg = (GradientDrawable) smallCircle.getBackground();
        smallCircleBg.setColor(Color.WHITE);
        setCircleBgColor(Color.parseColor("#6baef4"));
    }

    //不显示小圈
    public void hideSmallCircle() {
        smallCircle.setVisibility(GONE);
    }

    //设置大圈背景色
    public void setCircleBackground(int color) {
        // This fills the existing shape drawable, so setCircleBgColor can still cast it to
        // GradientDrawable.
        setCircleBgColor(color);
    }

    //设置大圈背景的填充色
    public void setCircleBgColor(int color) {
        // mutate() gives this view its own copy, so the new color does not spread to other views
        // using the same drawable resource.
        GradientDrawable gradientDrawable = (GradientDrawable) parentLayout.getBackground().mutate();
        gradientDrawable.setColor(color);
    }

    //设置文本内容
    public void setNumber(String number) {
        // Null or empty input is ignored, and the previous text and size are kept.
        if (TextUtils.isEmpty(number)) {
            return;
        }
        // Longer text gets a smaller size in sp: "7" uses 32, "12" uses 30 and "100" uses 26. Four
        // or more characters keep the last size set.
        if (number.length() == 1) {
            numberText.setTextSize(32);
        } else if (number.length() == 2) {
            numberText.setTextSize(30);
        } else if (number.length() == 3) {
            numberText.setTextSize(26);
        }
        numberText.setText(number);
    }

    //设置大圈的正方形尺寸
    public void setSquareLayout(int size) {
        ViewUtils.setSquareSize(parentLayout, size);
    }
}
