/*
 * A vertical index strip that draws 28 labels ('@', A to Z, '#') in equal rows and maps a touch
 * position to a label. dispatchTouchEvent claims every touch. While the strip is pressed, it shows
 * a background, highlights the touched row, reports each newly entered label to the listener and
 * copies the label into an optional TextView. Release or cancel resets all of that. onDraw reads
 * touchedIndex to draw the highlight.
 */
package com.alleno.txutils.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alleno.txutils.R;

/**
 * 自定义侧边栏控件
 *
 */

public class SideBar extends View {
    // 触摸事件
    private OnLetterChangedListener listener;

    /**
     * Public and static, so a change affects every SideBar; row height and touch mapping both
     * depend on its length.
     */
    public static String[] indexLetters = {"@","A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K","L", "M", "N", "O",
                                     "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y","Z","#"};
    /**
     * -1 means no row is highlighted.
     */
    private int touchedIndex = -1;
    private Paint paint = new Paint();
    private TextView textView;

    private int indexColor = Color.parseColor("#efefef");
    /**
     * Used as a raw pixel size by Paint.setTextSize.
     */
    private float indexTextSize = 16;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor reads the XML attributes; the other two keep the defaults.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SideBar);
        indexColor = typedArray.getColor(R.styleable.SideBar_char_color, indexColor);
        indexTextSize = typedArray.getDimension(R.styleable.SideBar_char_text_size, indexTextSize);
        typedArray.recycle();
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 重写这个方法
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = getHeight();// 获取对应高度
        int width = getWidth(); // 获取对应宽度
        // Integer division leaves any remainder unused at the bottom. Example: a height of 600
        // gives rows of 21 px, using 588 px.
        int singleHeight = height / indexLetters.length;// 获取每一个字母的高度

        for (int i = 0; i < indexLetters.length; i++) {
            paint.setColor(indexColor);
            paint.setTypeface(Typeface.DEFAULT);
            paint.setAntiAlias(true);
            paint.setTextSize(indexTextSize);
            // 选中的状态
            if (i == touchedIndex) {
                paint.setColor(Color.parseColor("#eeeeee"));
                paint.setFakeBoldText(true);
            }
            // x坐标等于中间-字符串宽度的一半.
            float xPos = width / 2 - paint.measureText(indexLetters[i]) / 2;
            // The text baseline sits on the bottom edge of row i.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(indexLetters[i], xPos, yPos, paint);
            // reset clears every paint setting, which is why colour, size and typeface are set
            // again on each pass.
            paint.reset();// 重置画笔
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();// 点击y坐标
        final int oldChoose = touchedIndex;
        final OnLetterChangedListener listener = this.listener;
        // Example: a height of 560 and y = 100 give 100/560 × 28 = 5, which is "E". Indexes
        // outside the array are ignored below.
        final int c = (int) (y / getHeight() * indexLetters.length);// 点击y坐标所占总高度的比例*indexLetters数组的长度就等于点击indexLetters中的个数.
        switch (action) {
            // Only ACTION_UP and ACTION_CANCEL clear the highlight and hide the text view. DOWN
            // and MOVE take the default branch.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                setBackgroundDrawable(new ColorDrawable(0x00000000));
                touchedIndex = -1;
                invalidate();
                if (textView != null) {
                    textView.setVisibility(GONE);
                }
                break;

            default:
                setBackgroundResource(R.drawable.tx_bg_sidebar);
                // Fires only when the row changes, so dragging within one row reports it once.
                if (oldChoose != c) {
                    if (c >= 0 && c < indexLetters.length) {
                        if (listener != null) {
                            listener.onLetterChanged(indexLetters[c]);
                        }

                        if (textView != null) {
                            textView.setText(indexLetters[c]);
                            textView.setVisibility(VISIBLE);
                        }

                        touchedIndex = c;
                        invalidate();
                    }
                }
                break;
        }
        // Claiming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * 设置字符颜色
     *
     * @param color
     */
    public void setIndexCharColor(int color) {
        indexColor = color;
        invalidate();
    }

    /**
     * 设置字符大小
     *
     * @param size
     */
    public void setIndexCharSize(float size) {
        indexTextSize = size;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    /**
     * 向外公开的接口
     */
    public interface OnLetterChangedListener {
        void onLetterChanged(String s);
    }

}
