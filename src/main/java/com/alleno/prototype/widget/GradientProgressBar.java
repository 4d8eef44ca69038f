/*
 * Draws a labeled horizontal usage bar: a caption line above, a rounded track in the background
 * color, a gradient fill for the used share, and white tick marks with percentage labels below.
 * The constructor and initPaints read the attributes and apply screen scaling once. setProgress
 * turns used and total amounts into the fraction and both captions, then invalidates. onDraw lays
 * everything out from the canvas width, and onMeasure derives the height from the same bar,
 * padding and text sizes.
 */
package com.alleno.prototype.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.alleno.prototype.R;

import app.helper.ViewUtils;

public class GradientProgressBar extends View {
    private int barHeight;
    int padding;
    private Context context;
    int tickWidth;//每个刻度线的宽度
    private int barWidth;//进度条宽度
    private float textSize;
    private float threshold = 0.6f;//阈值
    int backgroundColor;//进度条背景色
    private Paint fillPaint,linePaint,textPaint,labelPaint;
    Paint progressPaint;
    private float progress;
    private int[] barColors = {Color.GREEN, Color.parseColor("#fe751a"), Color.parseColor("#13be23"), Color.GREEN};
    private int[] overColors = {Color.parseColor("#ffdcac"),Color.parseColor("#fb6221")}; //超阈值颜色,左右值
    private int[] normalColors = {Color.parseColor("#81dbfa"),Color.parseColor("#62c3f1")};//未到阈值颜色
    int textColor;//刻度颜色
    String ticks[] = {"0", "20%", "40%", "60%", "80%", "100%"};
    private String usedText ="已用：62346";
    private String remainText = "总额：63280";
    int tickWidths[];//每个刻度字符的显示宽度，用于文本对其

    public GradientProgressBar(Context context) {
        this(context, null);
    }

    public GradientProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        //获取属性配置
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GradientBarAttr);
        // Attributes are read by index into the GradientBarAttr styleable array, so each index
        // must match that array's order. The defaults are raw pixels, before scaling.
        textSize = a.getDimension(6, 28);
        tickWidth = (int) a.getDimension(4, 3);
        barHeight = (int) a.getDimension(3, 15);
        padding = (int) a.getDimension(1, 20);
        backgroundColor = a.getColor(0, Color.parseColor("#e8e8e8"));
        textColor = a.getColor(5, Color.parseColor("#818181"));
        progress = a.getFloat(2, 0.95f);
        a.recycle();

        initPaints();//初始化画笔、文本显示大小信息
    }

    private void initPaints() {
        //计算缩放比
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Scales against a 720x1080 reference using the smaller axis ratio. A 1080x1920 screen
        // gives min(1.5, 1.78) = 1.5, so text 28 becomes 42 and bar height 15 becomes 23. Padding
        // and tick width are not scaled.
        float textScale = Math.min(displayMetrics.widthPixels/720f, displayMetrics.heightPixels/1080f);
        textSize = Math.round(textSize * textScale);
        barHeight = Math.round(barHeight * textScale);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(backgroundColor);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeJoin(Paint.Join.ROUND);
        fillPaint.setStrokeCap(Paint.Cap.ROUND);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(textSize);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setStrokeJoin(Paint.Join.ROUND);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        // Measured once here. onDraw uses these widths to inset the bar ends and to place the
        // labels.
        tickWidths = new int[ticks.length];
        for(int i=0;i<tickWidths.length;i++){
            tickWidths[i]  = ViewUtils.measureTextWidth(textPaint, ticks[i]);
        }
    }

    /*** 设置进度，更新ui
     * @param used 前面显示数字
     * @param total 后面显示的数字
     * @param showQuota 是否显示定额
     * @param quotaText 定额文本
     */
    public void setProgress(int used, int total,boolean showQuota,String quotaText) {
        // Float division: used 30 of total 100 gives 0.3 and a remaining amount of 70. A total of
        // 0 gives Infinity, or NaN when used is also 0; onDraw clamps Infinity to 1 and draws no
        // fill for NaN.
        progress = (float) used / (float) total;
        usedText ="总/预(元)："+used+"/"+total;
        if(showQuota){
            usedText =usedText+ "  定额："+quotaText;
        }
        if(used>total){
            remainText ="超出"+(used-total)+"元";
        }else{
            remainText ="剩余"+(total-used)+"元";
        }

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画进度条背景
        int cw =canvas.getWidth();

        // The bar is inset by half the measured width of ticks[0] on the left and half that of
        // ticks[4] on the right.
        barWidth = cw-tickWidths[0]/2-tickWidths[4]/2;

        canvas.drawText(usedText, 0, textPaint.getTextSize(), textPaint);
        // Chosen from progress before the clamp below, so the caption switches to the
        // over-threshold color once progress exceeds 0.6.
        int labelColor = progress>threshold? overColors[1]:normalColors[1];
        labelPaint.setColor(labelColor);
        canvas.drawText(remainText, cw - ViewUtils.measureTextWidth(textPaint,remainText), textPaint.getTextSize(), labelPaint);

        int[] sizes = {
                tickWidths[0]/2,
                (int)textPaint.getTextSize()+padding,
                cw-tickWidths[4]/2,
                barHeight + (int)textPaint.getTextSize()+padding};
        RectF rectF = new RectF(sizes[0], sizes[1], sizes[2], sizes[3]);
        canvas.drawRoundRect(rectF, barHeight/2, barHeight/2, fillPaint);

        if(progress>0){
            //开始画阈值的那部分，带渐变色,需要确定开始、结束位置X偏移量,最小≈高度，最大=宽度
            float minProgress = rectF.height()/rectF.width();
            // The fill is kept at least as wide as the bar is tall, so its rounded ends stay
            // whole. Height 23 on width 600 gives a floor of about 0.038. The clamped value is
            // written back to the progress field.
            if(progress < minProgress){
                progress = minProgress;
            }else if(progress>1){
                progress = 1f;
            }

            // Past the 0.6 threshold the fill uses the over-threshold pair. The gradient runs from
            // x 0 to the fill's width.
            int[] gradientColors = progress>threshold?overColors:normalColors;
            LinearGradient lg = new LinearGradient(0, 0, barWidth*progress, 0, gradientColors[0], gradientColors[1], Shader.TileMode.MIRROR);
            progressPaint.setShader(lg);

            RectF rf = new RectF(sizes[0], sizes[1], sizes[0] + barWidth*progress, sizes[3]);
            canvas.drawRoundRect(rf, barHeight/2, barHeight/2, progressPaint);
        }

        //画刻度线
        int tickDistance = (barWidth-tickWidth*(ticks.length-2))/5;
        // Four inner marks (20% to 80%) split the bar into five gaps. barWidth 600 and tickWidth 3
        // give (600 - 12) / 5 = 117 px between marks, and the first mark sits one gap in from the
        // bar's left edge.
        Rect rect = new Rect(
                (int)rectF.left+(tickDistance),
                (int)rectF.top,
                (int)rectF.left+tickDistance+tickWidth,
                (int)rectF.bottom
        );
        for(int i=0; i<ticks.length-2; i++){
            canvas.drawRect(rect, linePaint);
            // Each label is shifted left by half the difference between its text width and the
            // mark width, so it sits roughly centered under the mark.
            canvas.drawText(ticks[i+1], rect.left - Math.abs(tickWidth - tickWidths[i+1])/2 , rectF.bottom+textPaint.getTextSize()+padding/2, textPaint);
            rect.left = rect.right + tickDistance;
            rect.right = rect.left+tickWidth;
        }
        // "0" is drawn at the left edge, and the last label is right-aligned to the canvas width
        // using its own measured width.
        canvas.drawText(ticks[0], 0 , rectF.bottom+textPaint.getTextSize()+padding/2, textPaint);
        //最后一个刻度独立处理
        canvas.drawText(ticks[ticks.length-1], cw - tickWidths[5], rectF.bottom+textPaint.getTextSize()+padding/2, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // The height covers the caption line, the bar, the tick labels and two paddings. Bar 23,
        // padding 20 and text 42 give 23 + 40 + 84 = 147.
        int mHeight = (int) (barHeight + padding * 2 + textPaint.getTextSize()*2);

        // Under any AT_MOST the offered width and the computed height are used. Otherwise the offered
        // width is used with the exact height, or the computed height when unspecified.
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSize, mHeight);
        } else if (widthMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSize, mHeight);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSize, mHeight);
        } else {
            setMeasuredDimension(widthSize, heightMode == MeasureSpec.UNSPECIFIED ? mHeight : heightSize);
        }
    }
}
