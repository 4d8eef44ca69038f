/*
 * Measures the physical display in pixels and inches to decide whether the keyboard should use its
 * tablet layout. Pixel sizes come from Display.getRealSize called through reflection. Inch sizes
 * divide those by the DisplayMetrics dpi on the matching axis, and isTablet combines the diagonal
 * in inches with the configuration's screen-size class.
 */
package cn.org.bjca.signet.component.keyboard.popup;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;

import java.lang.reflect.Method;

/**
 * @Description: 屏幕尺寸工具类
 */

public class ScreenMetrics {
    public static float getScreenHeightInches(Activity activity) {
        return getRealHeightPx(activity) / ScreenMetrics.getYDpi(activity);
    }

    public static float getYDpi(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.ydpi;
    }

    /**
     * If the reflective call throws, the exception is dropped and 0 is returned, which makes the
     * inch values 0 and isTablet false.
     */
    public static int getRealHeightPx(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point outPoint = new Point();
        int height = 0;
        try {
            Method mGetRawH = Display.class.getMethod("getRealSize", Point.class);
            mGetRawH.invoke(display, outPoint);
            height = outPoint.y;
        } catch (Exception e) {

        }
        return height;
    }

    public static int getRealWidthPx(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point outPoint = new Point();
        int width = 0;
        try {
            Method mGetRawW = Display.class.getMethod("getRealSize", Point.class);
            mGetRawW.invoke(display, outPoint);
            width = outPoint.x;
        } catch (Exception e) {

        }
        return width;
    }

    /**
     * Uses Pythagoras on the two sides: 1080 px at 400 xdpi is 2.7 in, and 2400 px at 400 ydpi is
     * 6.0 in, giving about 6.58 in.
     */
    public static float getDiagonalInches(Activity activity) {
        return (float) Math.sqrt(Math.pow(ScreenMetrics.getWidthInches(activity), 2) + Math.pow(ScreenMetrics.getScreenHeightInches(activity), 2));
    }

    public static float getWidthInches(Activity activity) {
        int realWidthPx = ScreenMetrics.getRealWidthPx(activity);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return realWidthPx / ScreenMetrics.getXDpi(activity);
    }

    public static float getXDpi(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.xdpi;
    }

    public static boolean isLargeScreen(Activity activity) {
        float diagonalInches = ScreenMetrics.getDiagonalInches(activity);
        // The 6.0 inch cut-off is inclusive.
        return diagonalInches >= 6.0;
    }

    public static boolean isTablet(Activity activity) {
        // Both tests must pass: a 6.58 inch diagonal alone is not enough unless the configuration
        // also reports a LARGE or XLARGE size class.
        return ScreenMetrics.isLargeScreen(activity) && hasLargeScreenLayout(activity);
    }

    public static boolean hasLargeScreenLayout(Context activity) {
        // Keeps only the size bits of screenLayout; the size constants are ordered, so >= LARGE
        // also accepts XLARGE.
        int size = activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
