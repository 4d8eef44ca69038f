/*
 * Rounds the corners of a bitmap for Glide by painting it as a shader inside an antialiased
 * rounded rectangle. The target is an ARGB_8888 bitmap of the same size, taken from the pool when
 * one is free. The radius is converted from dp to pixels once at construction and is the only
 * state. It therefore drives equals, hashCode and the disk cache key.
 */
package app.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class RoundedCornersTransform extends BitmapTransformation {

    private float radius = 0;

    public RoundedCornersTransform() {
        // Defaults to a 4dp radius.
        this(4);
    }

    public RoundedCornersTransform(int dp) {
        // Uses the system display density, e.g. density 3.0 with 4dp gives a 12px radius.
        this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap bmp) {
        if (bmp == null) return null;

        // 创建最终位图
        Bitmap bitmap = pool.get(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        // A fresh bitmap is allocated when the pool has none free of this size and config.
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        }

        // 创建画布
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();

        BitmapShader shader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        // 在画布上绘制出圆角矩形图片
        canvas.drawRoundRect(new RectF(0, 0, bmp.getWidth(), bmp.getHeight()), radius, radius, paint);

        return bitmap;
    }

    /**
     * 圆角半径
     */
    public float getRadius() {
        return radius;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RoundedCornersTransform) {
            RoundedCornersTransform transform = (RoundedCornersTransform) o;
            return transform.getRadius() == getRadius();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Rounds the radius before hashing, so 12.0 and 12.4 hash alike while equals still tells
        // them apart.
        return (getClass().getName() + Math.round(radius)).hashCode();
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored, and the result keeps the input bitmap's size.
        return roundCrop(pool, toTransform);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The disk cache key holds the full float radius. Radii of 12.0 and 12.9 write
        // different bytes.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(radius).array());
    }

}
