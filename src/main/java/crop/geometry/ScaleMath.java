/*
 * Stateless float helpers for aspect ratios and for mapping coordinates between scaled and
 * unscaled spaces. All of them use plain float division, so a zero divisor yields infinity or NaN
 * rather than throwing.
 */
package crop.geometry;

import android.graphics.RectF;

import androidx.annotation.NonNull;

public class ScaleMath {
    public static float aspectRatio(@NonNull RectF rect) {
        return rect.width() / rect.height();
    }

    public static float fractionOf(float x1, float y1, float x2, float y2) {
        return (x2 - x1) / (y2 - y1);
    }

    /**
     * Inverts offsetScaled when the origin and base arguments are swapped. offsetScaled(5, 2, 4,
     * 3) = 11, and mapFromScaled(5, 2, 11, 3) = 4.
     */
    public static float mapFromScaled(float origin, float base, float value, float scale) {
        return (value - origin) / scale + base;
    }

    public static float mapToScaled(float origin, float base, float value, float scale) {
        // Mirrors offsetScaled: the scaled distance is subtracted from base rather than added.
        return base - scale * (value - origin);
    }

    public static float offsetScaled(float base, float origin, float value, float scale) {
        return base + scale * (value - origin);
    }

    public static float scaleBy(float value, float scale) {
        return value * scale;
    }

    public static float scaleRatio(float numerator, float denominator) {
        return numerator / denominator;
    }

    public static float unmapScaled(float origin, float base, float value, float scale) {
        return value - (base - origin) / scale;
    }
}
