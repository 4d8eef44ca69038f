/*
 * Wraps a scroller behind a delegate so callers use one fixed API. Each wrapper asks the shared
 * static delegate to create an opaque scroller object, then forwards every call to that delegate
 * together with that object. The only delegate shown is DefaultScrollerDelegate, which routes
 * through OverScrollerOps to OverScroller. The scroller object is meaningful only to the delegate
 * that created it.
 */
package scroller;

import android.content.Context;
import android.view.animation.Interpolator;

public class OverScrollerWrapper {
    /**
     * Shared by all wrappers. Replacing it would change which implementation both creates and
     * drives the scrollers.
     */
    static final ScrollerDelegate delegate = new DefaultScrollerDelegate();
    /**
     * Opaque handle from delegate.createScroller. It must only be passed back to the same
     * delegate, because its methods cast it.
     */
    Object scroller;

    /**
     * Package-private, so code outside the package goes through create.
     */
    OverScrollerWrapper(Context context, Interpolator interpolator) {
        this.scroller = delegate.createScroller(context, interpolator);
    }

    public static OverScrollerWrapper create(Context context, Interpolator interpolator) {
        return new OverScrollerWrapper(context, interpolator);
    }

    public void abortAnimation() {
        delegate.abortAnimation(this.scroller);
    }

    /**
     * Advances the animation and returns whether it is still running. Call it before reading
     * getCurrX or getCurrY for the new frame.
     */
    public boolean computeScrollOffset() {
        return delegate.computeScrollOffset(this.scroller);
    }

    public int getCurrX() {
        return delegate.getCurrX(this.scroller);
    }

    public int getCurrY() {
        return delegate.getCurrY(this.scroller);
    }

    public int getFinalX() {
        return delegate.getFinalX(this.scroller);
    }

    public int getFinalY() {
        return delegate.getFinalY(this.scroller);
    }

    public boolean isFinished() {
        return delegate.isFinished(this.scroller);
    }

    /**
     * Positions are given as start plus a delta, so the end point is startX+dx and startY+dy,
     * readable afterwards through getFinalX and getFinalY.
     */
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        delegate.startScroll(this.scroller, startX, startY, dx, dy, duration);
    }

    /**
     * The contract every scroller backend fulfils. Every method after createScroller receives the
     * object createScroller returned.
     */
    interface ScrollerDelegate {
        Object createScroller(Context context, Interpolator interpolator);

        boolean isFinished(Object scroller);

        boolean computeScrollOffset(Object scroller);

        void startScroll(Object scroller, int startX, int startY, int dx, int dy, int duration);

        int getFinalX(Object scroller);

        int getFinalY(Object scroller);

        void abortAnimation(Object scroller);

        int getCurrY(Object scroller);

        int getCurrX(Object scroller);
    }

    /**
     * Forwards each operation one-to-one to the matching OverScrollerOps method.
     */
    static class OverScrollerDelegate implements ScrollerDelegate {
        @Override
        public Object createScroller(Context context, Interpolator interpolator) {
            return OverScrollerOps.create(context, interpolator);
        }

        @Override
        public void abortAnimation(Object scroller) {
            OverScrollerOps.abortAnimation2(scroller);
        }

        @Override
        public boolean computeScrollOffset(Object scroller) {
            return OverScrollerOps.computeScrollOffset2(scroller);
        }

        @Override
        public int getCurrX(Object scroller) {
            return OverScrollerOps.getCurrX2(scroller);
        }

        @Override
        public int getCurrY(Object scroller) {
            return OverScrollerOps.getCurrY2(scroller);
        }

        @Override
        public int getFinalX(Object scroller) {
            return OverScrollerOps.getFinalX2(scroller);
        }

        @Override
        public int getFinalY(Object scroller) {
            return OverScrollerOps.getFinalY2(scroller);
        }

        @Override
        public boolean isFinished(Object scroller) {
            return OverScrollerOps.isFinished2(scroller);
        }

        @Override
        public void startScroll(Object scroller, int startX, int startY, int dx, int dy, int duration) {
            OverScrollerOps.startScroll2(scroller, startX, startY, dx, dy, duration);
        }
    }

    /**
     * Adds nothing to OverScrollerDelegate. It is the class the static delegate field
     * instantiates.
     */
    static class DefaultScrollerDelegate extends OverScrollerDelegate {
    }
}
