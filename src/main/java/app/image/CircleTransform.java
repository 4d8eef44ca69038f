/*
 * Crops a bitmap into a circle for Glide. It takes the centered square of the image, shrunk by
 * half the border width, and paints it as a shader-filled circle onto a pooled ARGB_8888 bitmap,
 * with an optional border ring drawn on top. The border width feeds equals, hashCode and the disk
 * cache key, so requests with the same width share cached results.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class CircleTransform extends BitmapTransformation {

    private Paint borderPaint;
    private float borderWidth;

    /**
     * Example: a 200x100 bitmap with borderWidth 4 gives diameter (int)(100 - 2) = 98, a crop
     * starting at x = (200 - 98) / 2 = 51 and y = (100 - 98) / 2 = 1, and a 98x98 result.
     */
    private Bitmap cropCircle(BitmapPool pool, Bitmap bmp) {
        if (bmp == null) return null;

        // 圆圈的直径
        int diameter = (int) (Math.min(bmp.getWidth(), bmp.getHeight()) - borderWidth / 2);

        // 根据直径截取指定尺寸的正方形
        Bitmap shapeMap = Bitmap.createBitmap(
                bmp,
                (bmp.getWidth() - diameter) / 2,
                (bmp.getHeight() - diameter) / 2,
                diameter,
                diameter
        );

        // 创建最终位图
        Bitmap bitmap = pool.get(diameter, diameter, Bitmap.Config.ARGB_8888);
        // The pool returns null when it holds no free bitmap of this size and config, so a new one
        // is allocated instead.
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
        }

        // 创建画布
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();

        // The shader maps the cropped square to the canvas origin, so a circle centered at
        // diameter / 2 with that radius shows exactly the square's inscribed circle.
        BitmapShader shader = new BitmapShader(shapeMap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        // 在画布上绘制出图片圆圈
        float centerRadius = diameter / 2f;
        canvas.drawCircle(centerRadius, centerRadius, centerRadius, paint);
        if (borderPaint != null) {
            // The ring radius is half the diameter minus half borderWidth, e.g. 49 - 2 = 47 for
            // the 98-pixel case above.
            float outerRadius = diameter / 2f - borderWidth / 2;
            canvas.drawCircle(centerRadius, centerRadius, outerRadius, borderPaint);
        }

        return bitmap;
    }

    /**
     * 圆圈边框的宽度
     */
    public float getBorderWidth() {
        return borderWidth;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof CircleTransform) {
            CircleTransform transform = (CircleTransform) o;
            return transform.getBorderWidth() == getBorderWidth();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Truncates the width to int, so widths that differ only in the fraction hash alike, while
        // equals still compares the exact floats.
        return -1852734919 + (int) borderWidth;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored, and the result is sized by the source bitmap's
        // shorter side.
        return cropCircle(pool, toTransform);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update("com.bumptech.glide.transformations.GlideCircleTransform".getBytes());
        // The width is written as a truncated 4-byte int after the fixed identifier string.
        messageDigest.update(ByteBuffer.allocate(4).putInt((int) borderWidth).array());
    }

}
