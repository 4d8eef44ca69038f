/*
 * Adjusts resources and converts units for screen display: resetFontScale forces a font scale of 1
 * so text ignores the system font size setting, and dpToPx turns dp values into whole pixels using
 * the context's display metrics.
 */
package com.alleno.txutils.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DisplayUtils {

    public static Resources resetFontScale(Activity activity, Resources res) {
        Configuration configuration = res.getConfiguration();
        DisplayMetrics displayMetrics = res.getDisplayMetrics();
        // 非默认值
        if (configuration.fontScale != 1) {
            // 设置默认
            configuration.fontScale = 1;
            Context configurationContext = activity.createConfigurationContext(configuration);
            res = configurationContext.getResources();
            // With fontScale now 1, scaledDensity equals density, e.g. density 3.0 gives
            // scaledDensity 3.0 rather than 3.9 at a 1.3 scale.
            displayMetrics.scaledDensity = displayMetrics.density * configuration.fontScale;
        }
        return res;
    }


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     *
     * @param dpValue 要转换的数值 单位dp
     * @return 返回转换后的数值 单位px
     */
    public static int dpToPx(Context context, float dpValue) {
        // The cast truncates: 10dp at density 2.75 gives 27.5, returned as 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpValue, context.getResources().getDisplayMetrics());
    }

}
