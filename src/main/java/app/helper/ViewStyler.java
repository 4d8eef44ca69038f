/*
 * Styles views: dp-to-pixel conversion, recolouring a GradientDrawable background with an optional
 * stroke, and a white background with a downward shadow.
 */
package app.helper;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.wangjie.shadowviewhelper.ShadowProperty;

import com.wangjie.shadowviewhelper.ShadowViewDrawable;

public class ViewStyler {

    public int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example 1.3 dp at density
        // 2.0 gives 3.1, which becomes 3.
        return (int) (dpValue * scale + 0.5f);
    }

    public void setBackgroundColor(View v, int color) {
        setBackgroundWithStroke(v, color, 0, 0);
    }

    public void setBackgroundWithStroke(View v, int color, int strokeWidth, int strokeColor) {
        // The background must be a GradientDrawable. mutate gives this view its own drawable
        // state, so other views inflated from the same resource keep their colour.
        GradientDrawable d = (GradientDrawable) v.getBackground().mutate();
        d.setColor(color);
        d.setStroke(strokeWidth, strokeColor);
    }

    public void applyShadow(Context context, View v, int radiusDp, int shadowSide, int shadowColor) {
        int radius = dpToPx(context, radiusDp);
        // The shadow is shifted down by 1 dp.
        int y = dpToPx(context, 1);
        ShadowProperty sp = new ShadowProperty()
                .setShadowColor(shadowColor)
                .setShadowDy(y)
                .setShadowRadius(radius)
                .setShadowSide(shadowSide);

        v.setBackground(new ShadowViewDrawable(sp, 0xffffffff, 0f, 0f));
        v.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
}
