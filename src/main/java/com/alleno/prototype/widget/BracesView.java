/*
 * A TextView that, after its text, draws straight black line segments, 3 px wide with round ends,
 * for one of several bracket shapes. The shape comes from the string mode set by setComb, and
 * setColor changes the line colour. All positions come from the canvas size, with thirds worked
 * out by integer division.
 */
package com.alleno.prototype.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class BracesView extends TextView {

    /**
     * Created in every constructor path, since each one chains to the three-argument constructor.
     */
    private Paint paint;

    public BracesView(Context context) {
        this(context, null);
    }

    public BracesView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BracesView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    // 大括号组合模式:0:不绘制，1：大括号上下组合，2：大括号居中组合，3：大括号上下组合
    private String comb="0";

    /**
     * A 3 px stroke with round caps; onDraw insets each line by this width so the caps stay inside
     * the view.
     */
    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(3);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text is drawn first, so the lines appear on top of it.
        super.onDraw(canvas);
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        float strokeWidth = paint.getStrokeWidth();

        // Any value other than "1", "2" or "3" matches no case and draws nothing, the same as "0".
        switch (comb){
            case "0":
                break;
            case "1"://大括号上下组合
                // Right-edge line from one third down to the bottom. With height 100, integer
                // division puts the start at y = 33.
                canvas.drawLine(width - strokeWidth, height / 3,//垂直
                        width - strokeWidth, height - strokeWidth,
                        paint);
                // Full-width line across the top third, which joins the right-edge line at the
                // corner.
                canvas.drawLine(strokeWidth, height / 3,//水平
                        width - strokeWidth, height / 3,
                        paint);
                break;
            case "2"://大括号居中组合
                // A further 5 px inset at each end, on top of the stroke inset, shortens the
                // right-edge line.
                float margin = 5f;
                canvas.drawLine(width - strokeWidth, strokeWidth + margin,//垂直
                        width - strokeWidth, height - strokeWidth - margin,
                        paint);
                break;
            case "3"://大括号上下组合
                // height / 3 * 2 divides first. With height 100 that gives 33 * 2 = 66, not 67.
                canvas.drawLine(width - strokeWidth, strokeWidth,//垂直
                        width - strokeWidth, height / 3 * 2,
                        paint);
                canvas.drawLine(strokeWidth, height / 3 * 2,//水平
                        width - strokeWidth, height / 3 * 2,
                        paint);
                break;
        }
    }

    /**
     * Redraws at once so the new colour shows straight away.
     */
    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * Does not invalidate, so a new mode appears only at the next redraw.
     */
    public void setComb(String comb){
        this.comb=comb;
    }
}
