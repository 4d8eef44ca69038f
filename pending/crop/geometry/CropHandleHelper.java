/*
 * Decides which part of a crop rectangle a touch grabs, and how far the touch sits from that
 * part's anchor point. getTouchedHandle checks in a fixed order: the nearest corner within the
 * radius first, then the top, bottom, left and right edges, then the rectangle's interior.
 * computeHandleOffset then records the gap between the touch and the chosen handle's anchor, so
 * the caller can keep that gap constant while dragging.
 */
package crop.geometry;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.edmodo.cropper.cropwindow.handle.Handle;

public class CropHandleHelper {
    /**
     * The offset is anchor minus touch, so touch plus offset lands exactly on the handle. For
     * example, LEFT with left=10 and x=14 gives offsetX=-4 and offsetY=0. Axes a handle does not
     * control stay 0, and a handle with no case leaves both values at 0.
     */
    public static void computeHandleOffset(@NonNull Handle handle, float x, float y, float left, float top, float right, float bottom, @NonNull PointF offset) {
        float offsetX = 0.0F;
        float offsetY = 0.0F;
        switch (handle) {
            case CENTER:
                // CENTER anchors on the rectangle's midpoint, so both axes get an offset.
                offsetX = (right + left) / 2.0F - x;
                offsetY = (top + bottom) / 2.0F - y;
                break;
            case RIGHT:
                offsetX = right - x;
                break;
            case LEFT:
                offsetX = left - x;
                break;
            case BOTTOM_RIGHT:
                offsetX = right - x;
                offsetY = bottom - y;
                break;
            case BOTTOM_LEFT:
                offsetX = left - x;
                offsetY = bottom - y;
                break;
            case TOP_RIGHT:
                offsetX = right - x;
                offsetY = top - y;
                break;
            case TOP_LEFT:
                offsetX = left - x;
                offsetY = top - y;
                break;
            case BOTTOM:
                offsetY = bottom - y;
                break;
            case TOP:
                offsetY = top - y;
                break;
        }
        // Writes into the caller's PointF instead of returning a new object.
        offset.x = offsetX;
        offset.y = offsetY;
    }

    public static Handle getTouchedHandle(float x, float y, float left, float top, float right, float bottom, float radius) {
        Handle handle = null;
        // Starts the nearest-corner search at top-left. If that distance is NaN or infinite, no
        // corner is chosen yet and the minimum resets to infinity.
        float minDistance = GeometryUtil.distance(x, y, left, top);
        if (minDistance < Float.POSITIVE_INFINITY) {
            handle = Handle.TOP_LEFT;
        } else {
            minDistance = Float.POSITIVE_INFINITY;
        }
        float distance = GeometryUtil.distance(x, y, right, top);
        // The comparison is strict, so on a tie the corner checked earlier is kept.
        if (distance < minDistance) {
            handle = Handle.TOP_RIGHT;
            minDistance = distance;
        }
        distance = GeometryUtil.distance(x, y, left, bottom);
        if (distance < minDistance) {
            handle = Handle.BOTTOM_LEFT;
            minDistance = distance;
        }
        distance = GeometryUtil.distance(x, y, right, bottom);
        if (distance < minDistance) {
            handle = Handle.BOTTOM_RIGHT;
            minDistance = distance;
        }
        // Corners win whenever the nearest one is within the radius. For example, with rect
        // (0,0,100,100), radius 20 and touch (105,102), the bottom-right distance is about 5.39,
        // so BOTTOM_RIGHT is returned.
        if (minDistance <= radius) {
            return handle;
        }
        // Edge checks run in order, so when the rectangle is shorter than twice the radius, TOP
        // wins over BOTTOM, and LEFT wins over RIGHT on narrow rectangles.
        if (isOnHorizontalEdge(x, y, left, right, top, radius)) {
            return Handle.TOP;
        }
        if (isOnHorizontalEdge(x, y, left, right, bottom, radius)) {
            return Handle.BOTTOM;
        }
        if (isOnVerticalEdge(x, y, left, top, bottom, radius)) {
            return Handle.LEFT;
        }
        if (isOnVerticalEdge(x, y, right, top, bottom, radius)) {
            return Handle.RIGHT;
        }
        if (isInsideRect(x, y, left, top, right, bottom)) {
            return Handle.CENTER;
        }
        return null;
    }

    /**
     * The bounds are inclusive, unlike the edge tests, which exclude the end coordinates.
     */
    private static boolean isInsideRect(float x, float y, float left, float top, float right, float bottom) {
        return x >= left && x <= right
                && y >= top && y <= bottom;
    }

    private static boolean isOnHorizontalEdge(float x, float y, float left, float right, float edgeY, float radius) {
        return x > left && x < right && Math.abs(y - edgeY) <= radius;
    }

    private static boolean isOnVerticalEdge(float x, float y, float edgeX, float top, float bottom, float radius) {
        return Math.abs(x - edgeX) <= radius && y > top && y < bottom;
    }
}
