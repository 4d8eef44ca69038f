/*
 * A three-segment password strength bar inflated from password_level_bar. bindViews looks up the
 * three bars and three labels once, and setLevel then recolours the bars and picks which label
 * shows. Each level sets all six views, so switching from any earlier level leaves nothing stale.
 */
package com.alleno.txutils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.alleno.txutils.R;

/**
 * 密码强度条
 */
public class PasswordLevelBar extends LinearLayout {
    private View bar0;
    private View label0;
    private View bar1;
    private View label1;
    private View bar2;
    private View label2;

    /**
     * Delegates to the two-argument constructor, so the layout is inflated and the views are
     * bound.
     */
    public PasswordLevelBar(Context context) {
        this(context, null);
    }

    /**
     * Every constructor inflates password_level_bar and binds the bars and labels that
     * setLevel needs.
     */
    public PasswordLevelBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.password_level_bar, this);
        bindViews();
    }

    public PasswordLevelBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.password_level_bar, this);
        bindViews();
    }

    /**
     * findViewById returns null for an id that is not in the layout, and setLevel would then fail
     * on that view.
     */
    private void bindViews() {
        bar0 = findViewById(R.id.v_level_0);
        label0 = findViewById(R.id.tv_level_0);
        bar1 = findViewById(R.id.v_level_1);
        label1 = findViewById(R.id.tv_level_1);
        bar2 = findViewById(R.id.v_level_2);
        label2 = findViewById(R.id.tv_level_2);
    }

    /**
     * Level 1 makes the first bar red and shows the first label. Level 2 makes two bars yellow and
     * shows the second label. Level 3 makes all three bars green and shows the third label. Any
     * other value, such as 0 or 4, makes every bar grey and hides all labels. Example: setLevel(2)
     * gives yellow, yellow, grey with only label1 visible.
     */
    public void setLevel(int level) {
        switch (level) {
            case 1:
                bar0.setBackgroundResource(R.drawable.bg_line_circle_red);
                bar1.setBackgroundResource(R.drawable.bg_line_circle_gray);
                bar2.setBackgroundResource(R.drawable.bg_line_circle_gray);
                label0.setVisibility(VISIBLE);
                label1.setVisibility(GONE);
                label2.setVisibility(GONE);
                break;
            case 2:
                bar0.setBackgroundResource(R.drawable.bg_line_circle_yellow);
                bar1.setBackgroundResource(R.drawable.bg_line_circle_yellow);
                bar2.setBackgroundResource(R.drawable.bg_line_circle_gray);
                label0.setVisibility(GONE);
                label1.setVisibility(VISIBLE);
                label2.setVisibility(GONE);
                break;
            case 3:
                bar0.setBackgroundResource(R.drawable.bg_line_circle_green);
                bar1.setBackgroundResource(R.drawable.bg_line_circle_green);
                bar2.setBackgroundResource(R.drawable.bg_line_circle_green);
                label0.setVisibility(GONE);
                label1.setVisibility(GONE);
                label2.setVisibility(VISIBLE);
                break;
            default:
                bar0.setBackgroundResource(R.drawable.bg_line_circle_gray);
                bar1.setBackgroundResource(R.drawable.bg_line_circle_gray);
                bar2.setBackgroundResource(R.drawable.bg_line_circle_gray);
                label0.setVisibility(GONE);
                label1.setVisibility(GONE);
                label2.setVisibility(GONE);
        }
    }
}
