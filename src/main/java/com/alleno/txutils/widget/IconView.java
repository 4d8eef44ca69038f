/*
 * A TextView that draws its text with the bundled iconfont font, so glyph characters render as
 * icons; if the font cannot be loaded, it keeps the default typeface.
 */
package com.alleno.txutils.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.alleno.txutils.R;

/**
 * 自定义Iconfont字体图标控件
 *
 */
public class IconView extends AppCompatTextView {
    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface iconfont = ResourcesCompat.getFont(context, R.font.iconfont);
        if (iconfont != null) {
            setTypeface(iconfont);
        }
    }

}
