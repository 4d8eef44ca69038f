/*
 * A SurfaceView that owns one android.hardware.Camera: it opens the camera when the surface is
 * created, releases it when the surface is destroyed, and reopens it through switchToCamera.
 * openCamera picks a back or front camera id and applies flash, focus, JPEG and quality settings.
 * It turns the display orientation into a swap flag for configureSizes, which sizes this view to
 * the preview aspect ratio and picks a picture size near the target, then starts the preview on
 * the holder. autoFocus and takePicture forward to the open camera; BaseCameraAgent and FocusView
 * drive them. Failures to open or start are reported through cameraCallback.onCamerInit(false).
 */
package cn.org.bjca.anysign.android.api.plugin.pcore.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cn.org.bjca.anysign.android.api.config.ConfigManager;
import cn.org.bjca.anysign.android.api.plugin.pcore.camera.Interface.CameraCallback;
import cn.org.bjca.anysign.android.api.plugin.pcore.camera.Interface.CameraCover;
import cn.org.bjca.anysign.android.api.plugin.pcore.camera.Interface.CameraPreview;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class Preview extends SurfaceView implements
        SurfaceHolder.Callback, CameraPreview {

    private Context context;
    /** 当前SurfaceHolder */
    private SurfaceHolder surfaceHolder;
    /** 当前相机实例 */
    private Camera camera;
    private CameraCallback cameraCallback;

    /**
     * The preview size set on the surface, already swapped for a portrait display; only
     * configureSizes writes these fields.
     */
    public int mWidth = 0;
    public int mHeight = 0;

    /**
     * Filled by openCamera from the FEATURE_CAMERA_AUTOFOCUS system feature. BaseCameraAgent reads
     * it to decide whether to focus before shooting.
     */
    public boolean supportAutoCamera = false;
    private boolean frontCamera = false;
    /**
     * These defaults stay when the constructor gets a quality outside 1..100 or a non-positive
     * target size. The target size is what configureSizes aims at when choosing the picture size.
     */
    private int jpegQuality = 100;
    private int targetWidth = 1280;
    private int targetHeight = 720;
    /**
     * index of current camera, -1 when failed to open camera
     */
    private int cameraId = -1;

    /**
     * Set on entry to autoFocus and cleared on each failure path there. While it is true, further
     * autoFocus calls return false without touching the camera.
     */
    boolean focusing = false;
    CameraCover cover;

    /**
     * Returns true only when camera.autoFocus was started. On every false return except the busy
     * case, cb is called once with false, so a caller waiting on it still proceeds, and the flag
     * is cleared. A non-null focusRect is applied only if the device reports at least one focus
     * area.
     */
    @Override
    public boolean autoFocus(Rect focusRect, final Camera.AutoFocusCallback cb) {
        if (focusing) {
            return false;
        }
        focusing = true;
        if (camera == null) {
            cb.onAutoFocus(false, camera);
            focusing = false;
            return false;
        }
        if (focusRect != null) {
            Camera.Parameters params = camera.getParameters();
            if (params.getMaxNumFocusAreas() > 0) {
                try {
                    ArrayList<Camera.Area> focusAreas = (ArrayList<Camera.Area>) params
                            .getFocusAreas();
                    if (focusAreas == null) {
                        focusAreas = new ArrayList<Camera.Area>();
                    }
                    // The list is cleared first, so this single area replaces any earlier one;
                    // 1000 is the top of the Camera.Area weight range.
                    focusAreas.clear();
                    focusAreas.add(new Camera.Area(focusRect, 1000));
                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    params.setFocusAreas(focusAreas);
                    camera.setParameters(params);
                } catch (Throwable e) {
                    e.printStackTrace();
                    cb.onAutoFocus(false, camera);
                    focusing = false;
                    return false;
                }
            }
        }
        try {
            // AutoFocusResultCallback is given both this view and cb for the end of focusing.
            camera.autoFocus(new AutoFocusResultCallback(this, cb));
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            cb.onAutoFocus(false, camera);
            focusing = false;
        }
        return false;
    }

    public CameraCallback getCameraCallback() {
        return cameraCallback;
    }

    public void setCameraCallback(CameraCallback captureListener) {
        this.cameraCallback = captureListener;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                            Camera.PictureCallback jpeg) {
        // Without an open camera the call does nothing and no picture callback fires.
        if (camera != null) {
            camera.takePicture(shutter, raw, jpeg);
        }
    }

    public Preview(Context context, int targetWidth, int targetHeight,
                   boolean frontCamera, int quality) {
        super(context);
        // A quality outside 1..100 keeps the default of 100, so 0 cannot be set through this
        // constructor.
        if (quality > 0 && quality <= 100) {
            jpegQuality = quality;
        }

        this.context = context;
        this.frontCamera = frontCamera;
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        this.setWillNotDraw(false);
        if (targetWidth > 0) {
            this.targetWidth = targetWidth;
        }
        if (targetHeight > 0) {
            this.targetHeight = targetHeight;
        }
    }

    /**
     * The layout-inflated constructor keeps the default quality, target size and back-camera
     * choice.
     */
    public Preview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        this.setWillNotDraw(false);
    }

    @Override
    public void setCameraCover(CameraCover cover) {
        this.cover = cover;
    }

    /**
     * Must run after applyDisplayOrientation, so that inverted reflects the rotation, and before
     * setParameters, so the preview and picture sizes written into params take effect. It also
     * resizes this view and its surface.
     */
    @SuppressLint("NewApi")
    private void configureSizes(Camera.Parameters params, boolean inverted) {
        WindowManager wm = (WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenWidth = size.x;
        /** 系统状态栏高度 */
        int systemBar = ConfigManager.getInstance(context).getSystemBarHeight();

        // The available height excludes the system bar height reported by ConfigManager.
        int screenHeight = size.y - systemBar;

        List<Camera.Size> sizes = params.getSupportedPreviewSizes();
        params.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);

        /** 寻找最大预览尺寸 */
        int currentMaxWidth = 0;
        int currentMaxHeight = 0;
        for (Camera.Size psize : sizes) {
            if (psize.height > currentMaxHeight) {
                currentMaxWidth = psize.width;
                currentMaxHeight = psize.height;
            }
        }

        // At 90 or 270 degrees the sensor size is swapped so width and height match the screen.
        // setPreviewSize receives the unswapped sensor pair.
        params.setPreviewSize(currentMaxWidth, currentMaxHeight);
        // Example: at rotation 90, 1920x1080 becomes 1080x1920 so it can be compared with a
        // portrait screen.
        if (inverted) {
            int t = currentMaxWidth;
            currentMaxWidth = currentMaxHeight;
            currentMaxHeight = t;
        }
        int parentWidth = screenWidth;
        int parentHeight = screenHeight;

        // Positive layout sizes override the screen bounds. switchToCamera zeroes them, so a
        // reopen measures against the screen again.
        ViewGroup.LayoutParams lvp = this.getLayoutParams();
        if (lvp.width > 0 && lvp.height > 0) {
            parentWidth = lvp.width;
            parentHeight = lvp.height;
        }

        // The branches fit the preview's aspect ratio into the parent. When height/width is not
        // above the parent's ratio, the width is matched; otherwise the height is. Example: a
        // 1080x1920 preview in a 1080x1800 parent fails the first four tests because only the
        // height exceeds. The fifth branch then gives width 1080*1800/1920 = 1012 and height 1800.
        if (currentMaxHeight <= parentHeight
                && currentMaxWidth <= parentWidth
                && (currentMaxHeight / (float) currentMaxWidth <= parentHeight
                / (float) parentWidth)) {
            lvp.width = parentWidth;
            lvp.height = (int) (currentMaxHeight * parentWidth / (float) currentMaxWidth);
        } else if (currentMaxHeight <= parentHeight
                && currentMaxWidth <= parentWidth
                && (currentMaxHeight / (float) currentMaxWidth > parentHeight
                / (float) parentWidth)) {
            lvp.height = parentHeight;
            lvp.width = (int) (currentMaxWidth * parentHeight / (float) currentMaxHeight);
        } else if (currentMaxHeight > parentHeight
                && currentMaxWidth > parentWidth
                && (currentMaxHeight / (float) currentMaxWidth <= parentHeight
                / (float) parentWidth)) {
            lvp.width = parentWidth;
            lvp.height = (int) (currentMaxHeight * parentWidth / (float) currentMaxWidth);
        } else if (currentMaxHeight > parentHeight
                && currentMaxWidth > parentWidth
                && (currentMaxHeight / (float) currentMaxWidth > parentHeight
                / (float) parentWidth)) {
            lvp.height = parentHeight;
            lvp.width = (int) (currentMaxWidth * parentHeight / (float) currentMaxHeight);
        } else if (currentMaxHeight > parentHeight) {
            lvp.width = (int) (currentMaxWidth * parentHeight / (float) currentMaxHeight);
            lvp.height = parentHeight;
        } else {
            lvp.width = parentWidth;
            lvp.height = (int) (currentMaxHeight * parentWidth / (float) currentMaxWidth);
        }
        this.setLayoutParams(lvp);

        /** 设置预览界面尺寸 */
        surfaceHolder.setFixedSize(currentMaxWidth, currentMaxHeight);
        mWidth = currentMaxWidth;
        mHeight = currentMaxHeight;

        // This cast requires the view's layout params to be RelativeLayout params; under another
        // parent type it throws ClassCastException.
        RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) this
                .getLayoutParams();
        rp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        /** 尝试寻找合适的分辨率 */
        int minDelta = Integer.MAX_VALUE;
        int optimalHeight = currentMaxHeight;
        int optimalWidth = currentMaxWidth;
        for (Camera.Size size : params.getSupportedPictureSizes()) {
            int w = size.width;
            int h = size.height;
            int delta = Math.abs(targetWidth - w) + Math.abs(targetHeight - h);
            if (delta < minDelta) {
                optimalHeight = h;
                optimalWidth = w;
                minDelta = delta;
            }
        }
        params.setPictureSize(optimalWidth, optimalHeight);
    }

    @Override
    public int getMaximumSupportedDetectableFaces() {
        int facesSupported = 0;
        // invalid, we do not have camera access!
        if (camera == null) {
            return facesSupported;
        }

        facesSupported = camera.getParameters().getMaxNumDetectedFaces();

        return facesSupported;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

    }

    /**
     * Sets and returns the clockwise display rotation for the preview. A back camera with sensor
     * orientation 90 on a display at rotation 0 gives (90-0+360)%360 = 90. A front camera with
     * orientation 270 gives (270+0)%360 = 270, then (360-270)%360 = 90; the extra step compensates
     * for the mirrored front preview.
     */
    private static int applyDisplayOrientation(final Context context,
                                               int cameraId, Camera camera) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        int rotation = display.getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        int result = 0;
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (cameraInfo.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            result = (cameraInfo.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
        return result;
    }

    @Override
    public void setFaceDetection(boolean autoFocus) {
        Camera cameraInstance = getCameraInstance();

        // invalid, we do not have camera access!
        if (camera == null) {
            return;
        }

        // unsupported by device, sorry!
        int maximumSupportedDetectableFaces = getMaximumSupportedDetectableFaces();
        if (maximumSupportedDetectableFaces <= 0) {
            return;
        }

        cameraInstance.setFaceDetectionListener(new FaceDetectionListener(
                this));
    }

    @Override
    public Camera getCameraInstance() {
        return camera;
    }

    @Override
    public int getCameraId() {
        return this.cameraId;
    }

    @Override
    public void stopPreview() {
        if (this.camera != null) {
            this.camera.stopPreview();
        }
    }

    /**
     * Zeroing the layout size makes configureSizes fall back to the screen bounds instead of the
     * size chosen for the previous camera. The result is openCamera's.
     */
    public boolean switchToCamera(boolean frontFirst) {

        int heigth = 0;
        int width = 0;
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = heigth;
            layoutParams.width = width;
        }
        boolean result = openCamera(frontFirst);
        return result;
    }

    /**
     * Releases any open camera first, so it also serves to switch cameras: the preview callback is
     * cleared and face detection stopped before release. Returns false after reporting
     * onCamerInit(false) when opening or starting the preview fails.
     */
    private boolean openCamera(boolean frontUse) {

        if (camera != null) {
            camera.setPreviewCallback(null);
            try {
                camera.stopFaceDetection();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            camera.stopPreview();
            camera.release();
            camera = null;
        }

        int cameraCount = Camera.getNumberOfCameras();
        this.cameraId = -1;

        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // Takes the first camera facing the wanted way. If none does, cameraId ends at the last id
        // checked, and with no cameras it stays -1 for the open below.
        for (int id = 0; id < cameraCount; id++) {
            Camera.getCameraInfo(id, cameraInfo);
            // 1.非前置优先，使用后置摄像头
            if (!frontUse && cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                this.cameraId = id;
                break;
            }

            // 2.前置优先，如果设备不存在前置摄像头，使用后置
            if (frontUse && cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                this.cameraId = id;
                break;
            }
            this.cameraId = id;
        }

        try {
            this.camera = Camera.open(cameraId);
        } catch (Throwable e) {
            /** 打开相机异常，返回初始化失败 */
            if (cameraCallback != null) {
                cameraCallback.onCamerInit(false);
            }
            return false;
        }
        if (this.camera == null) {
            if (cameraCallback != null) {
                cameraCallback.onCamerInit(false);
            }
            return false;
        }

        Camera.Parameters params = camera.getParameters();

        // Each of these loops only tests whether a value is listed, so an unsupported flash mode,
        // focus mode or format is never written into params.
        List<String> supportedFlashModes = params.getSupportedFlashModes();
        if (supportedFlashModes != null) {
            for (String m : supportedFlashModes) {
                if (m.equals(Camera.Parameters.FLASH_MODE_OFF)) {
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                }
            }
        }

        List<String> supportedFocusModes = params.getSupportedFocusModes();
        if (supportedFocusModes != null) {
            for (String fm : supportedFocusModes) {
                if (fm.equals(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                }
            }
        }

        /** JPEG格式输出 */
        List<Integer> supportPicFormat = params.getSupportedPictureFormats();
        if (supportPicFormat != null) {
            for (Integer pf : supportPicFormat) {
                if (pf == PixelFormat.JPEG) {
                    params.setPictureFormat(ImageFormat.JPEG);
                }
            }
        }
        /** 动态设置图片质量 */
        params.setJpegQuality(jpegQuality);

        // Based on the installed system feature, not on the focus modes of the camera just opened.
        supportAutoCamera = context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA_AUTOFOCUS);

        // Orientation is applied before configureSizes because the returned rotation decides
        // whether width and height are swapped.
        int rotate = applyDisplayOrientation(getContext(), this.cameraId,
                camera);

        // 显示方向为90或270度时预览宽高互换
        configureSizes(params, rotate == 90 || rotate == 270);

        // A rejected parameter set is only logged; the preview still starts with the camera's
        // existing settings.
        try {
            this.camera.setParameters(params);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // A failure here releases the camera and nulls the field, so later calls see no camera.
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
            return true;
        } catch (Throwable e) {
            camera.release();
            this.camera = null;
            e.printStackTrace();
            if (cameraCallback != null) {
                cameraCallback.onCamerInit(false);
            }
            return false;
        }
    }


    @Override
    public void surfaceCreated(SurfaceHolder surfaceholder) {
        openCamera(frontCamera && CameraHelper.hasFrontCamera());
    }

    @SuppressWarnings("deprecation")
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceholder) {
        if (camera != null) {
            camera.setPreviewCallback(null);
            /** 停止人脸识别 */
            try {
                camera.stopFaceDetection();
            } catch (Throwable e) {
                e.printStackTrace();
            }

            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    }

}
