/*
 * Measures views and text and sets view sizes.
 */
package app.helper;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ViewUtils {

    public static int measureHeight(View view) {
        // Passing 0 for both specs measures with UNSPECIFIED mode, so the result is the view's
        // natural size with no parent limits.
        view.measure(0, 0);
        return view.getMeasuredHeight();
    }

    public static int measureWidth(View view) {
        view.measure(0, 0);
        return view.getMeasuredWidth();
    }

    /**
     * 测试文本显示宽度
     */
    public static int measureTextWidth(Paint paint, String str) {
        int iRet = 0;
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                // Each glyph's width is rounded up on its own. For example 3.2 and 3.2 add up to
                // 8, not 7.
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }

    public static void setSquareSize(View v, int size) {
        // The view must already have layout params, otherwise this throws.
        ViewGroup.LayoutParams p = v.getLayoutParams();
        p.width = size;
        p.height = size;
        v.setLayoutParams(p);
    }

    /**
     * 测得的宽度除以 charCountInOneLine 再加一
     *
     * @return 显示 txt 所需的行数
     */
    public static int calculateLineCount(TextView txt, int charCountInOneLine) {
        int width = measureWidth(txt);
        // For example a measured width of 300 with charCountInOneLine 20 gives 15, so 16 lines. A
        // value of 0 throws.
        int count = width / charCountInOneLine;
        return count + 1;
    }
}
