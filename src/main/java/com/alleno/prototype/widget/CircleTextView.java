/*
 * A TextView that draws a filled circle, centred and sized to its shorter side, behind centred
 * text. On the first draw with a ColorDrawable background, that colour moves to the circle paint
 * and the background is removed, so the rectangle is not drawn again. Later draws reuse the stored
 * colour.
 */
package com.alleno.prototype.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class CircleTextView extends TextView {

    /**
     * Starts with Paint's default black, which is used if no ColorDrawable background is ever
     * seen.
     */
    private Paint paint;

    public CircleTextView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Centres the text so it sits within the circle drawn around the view's centre.
        setGravity(Gravity.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A 100x60 view gives radius 30, centred at (50, 30).
        int radius = Math.min(getWidth(), getHeight()) / 2;
        Drawable bg = getBackground();
        if (bg instanceof ColorDrawable) {
            int color = ((ColorDrawable) bg).getColor();
            paint.setColor(color);
            // Clearing the background means this branch runs only once. A background set later as
            // a colour is picked up on the next draw.
            setBackgroundDrawable(null);
        }
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, paint);

        // Called last so the text is drawn over the circle.
        super.onDraw(canvas);
    }

    public CircleTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CircleTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
