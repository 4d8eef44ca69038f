/*
 * Forwards scroller operations to OverScroller on behalf of OverScrollerWrapper's delegate. Each
 * instance method takes the scroller as Object and casts it, so it must be an object returned by
 * create. Any other type raises ClassCastException.
 */
package scroller;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

class OverScrollerOps {
    public static void abortAnimation2(Object scroller) {
        ((OverScroller) scroller).abortAnimation();
    }

    public static boolean computeScrollOffset2(Object scroller) {
        return ((OverScroller) scroller).computeScrollOffset();
    }

    /**
     * A null interpolator selects OverScroller's own default rather than passing null through.
     */
    public static Object create(Context context, Interpolator interpolator) {
        if (interpolator != null) {
            // The result is returned as Object so the delegate interface stays independent of the
            // concrete scroller class.
            return new OverScroller(context, interpolator);
        } else {
            return new OverScroller(context);
        }
    }

    public static int getCurrX2(Object scroller) {
        return ((OverScroller) scroller).getCurrX();
    }

    public static int getCurrY2(Object scroller) {
        return ((OverScroller) scroller).getCurrY();
    }

    public static int getFinalX2(Object scroller) {
        return ((OverScroller) scroller).getFinalX();
    }

    public static int getFinalY2(Object scroller) {
        return ((OverScroller) scroller).getFinalY();
    }

    public static boolean isFinished2(Object scroller) {
        return ((OverScroller) scroller).isFinished();
    }

    public static void startScroll2(Object scroller, int startX, int startY, int dx, int dy, int duration) {
        ((OverScroller) scroller).startScroll(startX, startY, dx, dy, duration);
    }
}
