/*
 * A vertical strip of evenly spaced light-grey dots. onMeasure forces the width to one dot
 * diameter and takes the height from the parent's size. onDraw stacks circles from the top, each
 * at the left edge, until the next circle would cross the bottom.
 */
package com.alleno.prototype.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.alleno.txutils.util.DisplayUtils;

public class CircleVerticalView extends View {

    private Paint paint;
    /**
     * Given in dp; initView replaces it with pixels, so initView must run only once or the value
     * gets converted twice.
     */
    private int circleRadius = 8; // 圆半径
    /**
     * The gap between circle edges, also in dp until initView converts it.
     */
    private int spacing = 35; // 每个圆直接的距离

    public CircleVerticalView(Context context) {
        this(context, null);
    }

    public CircleVerticalView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleVerticalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        circleRadius = DisplayUtils.dpToPx(getContext(), circleRadius);
        spacing = DisplayUtils.dpToPx(getContext(), spacing);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#e6e6e6"));
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = canvas.getHeight();
        int centerX = circleRadius; // 宽度为直径，圆心水平居中
        // 从哪里开始绘制
        int drawCircleY = circleRadius;
        // At density 1 (radius 8, spacing 35) centres are 51 px apart, at 8, 59, 110. A 100 px
        // height fits two, since 110 + 8 > 100.
        while ((drawCircleY + circleRadius) <= height) {
            canvas.drawCircle(centerX, drawCircleY, circleRadius, paint);
            drawCircleY += circleRadius * 2 + spacing;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measure spec's mode is ignored, so the height is the given size even under
        // wrap_content.
        setMeasuredDimension(circleRadius * 2, MeasureSpec.getSize(heightMeasureSpec));
    }

}
