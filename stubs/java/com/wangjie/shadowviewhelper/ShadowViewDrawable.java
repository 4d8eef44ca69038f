// Stand-in for ShadowViewHelper (the served 1.0.1 lacks setShadowSide): a background filled with one colour and a shadow on the chosen sides.
package com.wangjie.shadowviewhelper;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class ShadowViewDrawable extends Drawable {
    private final ShadowProperty property;
    private final float rx;
    private final float ry;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ShadowViewDrawable(ShadowProperty property, int color, float rx, float ry) {
        this.property = property;
        this.rx = rx;
        this.ry = ry;
        paint.setColor(color);
        paint.setShadowLayer(property.getShadowRadius(), 0, property.getShadowDy(), property.getShadowColor());
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        int side = property.getShadowSide();
        int r = property.getShadowRadius();
        // Side flags: 0x0001 left, 0x0010 top, 0x0100 right, 0x1000 bottom.
        rect.set(bounds.left + ((side & 0x0001) != 0 ? r : 0), bounds.top + ((side & 0x0010) != 0 ? r : 0),
                bounds.right - ((side & 0x0100) != 0 ? r : 0), bounds.bottom - ((side & 0x1000) != 0 ? r : 0));
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(rect, rx, ry, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
