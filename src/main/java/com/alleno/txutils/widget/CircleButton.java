/*
 * A TextView that paints a filled rounded rectangle behind its text. Every constructor goes
 * through initAttrs, which reads the corner radius and background color from XML attributes,
 * falling back to 5dp and white. onDraw then draws the rectangle before the normal text drawing.
 */
package com.alleno.txutils.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alleno.txutils.R;

public class CircleButton extends TextView {
    private final int defaultBackColor = Color.rgb(255, 255, 255);
    /**
     * Given in dp; initAttrs converts it to pixels for the fallback, whereas the radius field
     * holds pixels.
     */
    private final int defaultRadius = 5;
    private int backColor = defaultBackColor;
    private Context context;
    /**
     * Corner radius in pixels, used for both the x and y radii in onDraw.
     */
    private int radius = 5;


    public CircleButton(Context context) {
        super(context);
        initAttrs(context, null);
    }

    /**
     * dp转化为px
     *
     * @param dp dp值
     * @return 结果为int，是根据屏幕分辨率确定的
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; e.g. 5dp at density 2.75 gives
        // 13.75 + 0.5 = 14.25, which becomes 14.
        return (int) (dp * scale + 0.5f);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        this.context = context;
        // With null attrs (one-argument constructor) no XML values are present, so the getters
        // fall back to the defaults passed below.
        TypedArray typedArray = context
                .obtainStyledAttributes(attrs, R.styleable.CircleButton);
        radius = typedArray.getDimensionPixelSize(R.styleable.CircleButton_cb_radius,
                dpToPx(context, defaultRadius));
        backColor = typedArray.getColor(R.styleable.CircleButton_back_color, defaultBackColor);
        // The TypedArray is returned to the pool here, so it must not be read after this line.
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 绘制背景
        Paint backPaint = new Paint();
        backPaint.setColor(backColor);
        backPaint.setAntiAlias(true);
        // The rectangle covers the whole view, including padding, and is drawn before super.onDraw
        // so the text paints on top of it.
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, backPaint);
        super.onDraw(canvas);
    }

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public CircleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }
}
