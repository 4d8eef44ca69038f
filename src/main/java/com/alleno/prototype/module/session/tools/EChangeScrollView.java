package com.alleno.prototype.module.session.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 常用语弹窗的滚动区 (a plain ScrollView under the project's name used by the layout).
 */
public class EChangeScrollView extends ScrollView {

    public EChangeScrollView(Context context) {
        super(context);
    }

    public EChangeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
