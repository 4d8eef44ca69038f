/*
 * A View over the camera preview that turns a finger lift into a focus request and repaints its
 * painters in a timed loop. Touches do nothing until setCameraPreview has supplied a camera. Each
 * constructor posts an InitRunnable that runs later on the view's thread. The low byte of state
 * holds STATE_IDLE or STATE_FOCUSING, and a touch starts focusing only from idle.
 * FocusTouchListener is given this view to handle the outcome.
 */
package cn.org.bjca.anysign.android.api.plugin.pcore.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.org.bjca.anysign.android.api.exceptions.AnySignLogger;
import cn.org.bjca.anysign.android.api.plugin.pcore.camera.Interface.CameraCover;
import cn.org.bjca.anysign.android.api.plugin.pcore.camera.Interface.CameraPreview;
import cn.org.bjca.anysign.android.api.plugin.pcore.camera.Interface.FocusPainter;

import java.util.ArrayList;

/**
 * 相机自定义聚焦视图
 */
public final class FocusView extends View
        implements
        CameraCover {
    FocusController focusController;
    FaceOverlay faceOverlay;

    public FocusView(Context context) {
        super(context);
        init();
    }

    /**
     * A 33 ms delay gives about 30 redraws a second of the painted region.
     */
    private static final int refreshDelay = 33; // ms

    private static final int STATE_IDLE = 0;

    private static final int STATE_FOCUSING = 1;

    private static final int strokeWidth = 30;

    private static final int ALPHA_OPAQUE = 255;

    int state = STATE_IDLE;

    private CameraPreview camera;
    ArrayList<FocusPainter> painters = new ArrayList<FocusPainter>();
    private Rect dirtyRect = new Rect();

    /**
     * Looks up the facing of the current camera id on each call and hands it to faceOverlay with
     * the faces. Nothing happens until faceOverlay is set.
     */
    @Override
    public void onFaceDetected(Camera.Face[] faces) {
        if (faceOverlay != null) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(camera.getCameraId(), cameraInfo);

            faceOverlay.setFaces(faces, cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);

            invalidate();
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // Each painter returns the rectangle it touched, or null. Their union is invalidated again
        // after refreshDelay, so painting keeps repeating while the view draws.
        super.onDraw(canvas);
        Rect dirtyRect = this.dirtyRect;
        dirtyRect.setEmpty();
        ArrayList<FocusPainter> localPainters = painters;
        for (int i = 0, size = localPainters.size(); i < size; i++) {
            FocusPainter p = localPainters.get(i);
            Rect paintRect = p.draw(canvas);
            if (paintRect != null) {
                dirtyRect.union(paintRect);
            }
        }
        postInvalidateDelayed(refreshDelay, dirtyRect.left, dirtyRect.top, dirtyRect.right, dirtyRect.bottom);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        try {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                int x = Math.round(event.getX());
                int y = Math.round(event.getY());
                // Only the low byte is compared and replaced, so any higher bits of state are left
                // untouched.
                if ((state & 255) == STATE_IDLE) {
                    if (camera != null) {
                        state = (state & (~255)) | STATE_FOCUSING;
                        focusController.setTouchPoint(x, y);

                        focusController.clear();

                        camera.autoFocus(FocusController.getDefaultFocusArea(), new FocusTouchListener(this));
                    }
                }
            }
        } catch (Exception e) {
            // Failures, such as fields not yet set up, are logged and the touch is still consumed.
            AnySignLogger.e("Please wait for the page to load before your operation");
        }
        invalidate();
        // Returning true for every event, including ACTION_DOWN, is what makes the later ACTION_UP
        // reach this view.
        return true;
    }

    private FocusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void refocus() {
        camera.autoFocus(FocusController.getDefaultFocusArea(), new FocusTouchListener(this));
    }

    private void init() {
        post(new InitRunnable(this));
    }

    @Override
    public final void setCameraPreview(CameraPreview preview) {
        camera = preview;
    }

}
