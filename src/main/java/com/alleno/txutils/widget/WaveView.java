/*
 * Draws a sine wave across the view and fills the region above or below it, animating it by
 * shifting the phase on each frame. onMeasure records the size. onDraw samples the curve every
 * sampleStep pixels into a closed path, draws it, schedules a redraw about 8 ms later, then calls
 * advancePhase to move the phase by elapsed time times waveSpeed. XML attributes set the colour,
 * fill side, speed, cycles per width and start phase.
 */
package com.alleno.txutils.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleno.txutils.R;

/**
 * wave view
 */
public class WaveView extends View {
    /**
     * Horizontal spacing in pixels between sampled points; smaller values give a smoother curve
     * with more path segments.
     */
    private final int sampleStep = 20;
    private Paint paint;
    //当前阶段
    private double phase;
    //频率
    private double omega;
    private int measuredWidth = 0;
    private int measuredHeight = 0;
    /**
     * Degrees of phase change per 50 ms of elapsed time; negative values move the wave the
     * opposite way.
     */
    private int waveSpeed = -1;
    private final Path wavePath = new Path();
    //为 true 时填充波浪上方区域，否则填充下方区域
    private boolean fillMode = true;

    /**
     * 0 means no frame has been drawn yet, so the first call only records the time.
     */
    private long lastTimeMillis = 0;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WaveView);
        readAttributes(typedArray);
        typedArray.recycle();
    }

    private void readAttributes(TypedArray typedArray) {
        int color = typedArray.getColor(R.styleable.WaveView_color, Color.parseColor("#3958AA"));
        //fill mode
        this.fillMode = typedArray.getInt(R.styleable.WaveView_fill_mode, 1) == 1;
        //wave speed
        this.waveSpeed = typedArray.getInt(R.styleable.WaveView_wavespeed, -1);
        this.omega = typedArray.getFloat(R.styleable.WaveView_waveomega, 0.75f);
        // Degrees are converted to radians, then π/2 is subtracted. With wavephi 0, sin(-π/2) = -1
        // puts the curve's left end at y = 0, the top edge.
        this.phase = typedArray.getInt(R.styleable.WaveView_wavephi, 0) * Math.PI / 180 + -Math.PI / 2;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(1f);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With an UNSPECIFIED mode, the earlier size is kept, which starts at 0, and onDraw then
        // draws nothing.
        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)
            measuredWidth = widthSize;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.AT_MOST)
            measuredHeight = heightSize;
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    private void advancePhase() {
        long now = System.currentTimeMillis();
        if (this.lastTimeMillis != 0) {
            // Example: speed -1 and 100 ms elapsed move the phase by -2°, which is about -0.035
            // rad.
            this.phase += waveSpeed * ((now - this.lastTimeMillis) / 50.0) * Math.PI / 180;
        }
        this.lastTimeMillis = now;
        if (this.phase > Math.PI * 2) {
            this.phase = this.phase - Math.PI * 2;
        } else if (this.phase < -Math.PI * 2) {
            this.phase = this.phase + Math.PI * 2;
        }
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        if (measuredWidth <= 0 || measuredHeight <= 0) return;
        this.wavePath.reset();
        if (fillMode) {
            this.wavePath.moveTo(0, 0);
        } else {
            // Starting one pixel below the bottom makes the fill reach the bottom edge.
            this.wavePath.moveTo(0, measuredHeight + 1);
        }
        for (int i = 0; i <= measuredWidth; i += sampleStep) {
            //正弦函数计算曲线
            double y = (measuredHeight / 2.0f) * Math.sin(i * 1.0f / (measuredWidth) * 2 * Math.PI * omega + phase);
            wavePath.lineTo(i, (float) y + measuredHeight / 2.0f);
        }
        // Example: with a width of 1010, the last sample is at 1000, so a point at x = 1010 closes
        // the curve. At a width of 1000 the loop already reaches 1000.
        if (measuredWidth % sampleStep != 0) {
            //补一个最后一个点
            double y = (measuredHeight / 2.0f) * Math.sin(2 * Math.PI * omega + phase);
            wavePath.lineTo(measuredWidth, (float) y + measuredHeight / 2.0f);
        }
        if (fillMode) {
            this.wavePath.lineTo(measuredWidth, 0);
        } else {
            this.wavePath.lineTo(measuredWidth, measuredHeight + 1);
        }
        canvas.drawPath(wavePath, paint);
        // The next frame is scheduled from inside each draw, and the phase is advanced after
        // drawing, so that frame uses the new value.
        postInvalidateDelayed((long) 8);
        this.advancePhase();
    }

}
