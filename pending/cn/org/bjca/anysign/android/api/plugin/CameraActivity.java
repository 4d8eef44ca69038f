/*
 * Runs a capture screen that either shows a landscape camera preview with shoot, close and
 * camera-switch controls, or opens the system image chooser, depending on the operation type in
 * the launching intent. A captured bitmap is rotated to the phone's orientation and shown on a
 * confirmation screen with OK and reshoot buttons. A gallery pick is copied to the output path
 * instead. Outcomes go back through setResult and through the CameraCallback held by
 * CameraCallbackHolder. Accelerometer readings are passed to CameraListeners, which drive the
 * control rotation animations. Saved instance state carries the camera id, orientation, output
 * path and preview bitmap so the confirmation screen can be rebuilt after recreation.
 */
package cn.org.bjca.anysign.android.api.plugin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.org.bjca.anysign.android.api.config.ConfigManager;
import cn.org.bjca.anysign.android.api.exceptions.AnySignLogger;
import cn.org.bjca.anysign.android.api.exceptions.FileManager;
import cn.org.bjca.anysign.android.api.plugin.PUI.ZoomImageView;
import cn.org.bjca.anysign.android.api.plugin.bean.Constants;
import cn.org.bjca.anysign.android.api.plugin.bean.TipsConfig;
import cn.org.bjca.anysign.android.api.plugin.pcore.camera.CameraCallbackHolder;
import cn.org.bjca.anysign.android.api.plugin.pcore.camera.CameraHelper;
import cn.org.bjca.anysign.android.api.plugin.pcore.camera.CameraListeners;
import cn.org.bjca.anysign.android.api.plugin.pcore.camera.Interface.CameraCallback;
import cn.org.bjca.anysign.android.api.plugin.pcore.camera.Preview;
import cn.org.bjca.anysign.android.api.plugin.putils.UiResources;

import java.util.ArrayList;
import java.util.List;

public class CameraActivity extends Activity implements SensorEventListener {
    /**
     * Bundle keys written by onSaveInstanceState; onCreate reads these keys back only when the
     * PREVIEW_SAVED_KEY flag is true.
     */
    private static final String PREVIEW_SAVED_KEY = "IS_PREVIEW_SAVED";
    private static final String PREVIEW_IMAGE_KEY = "BUNDLE_PREVIEW_IMAGE";
    private static final String CAMERA_ID_KEY = "BUNDLE_CAMERA_ID";
    private static final String IMAGE_BUFFER_LOCATION_KEY = "BUNDLE_IMAGE_BUFFER_LOCATION";
    private static final String ORIENTATION_KEY = "BUNDLE_ORIENTATION";
    /**
     * View ids given to the generated views so later findViewById calls can find them: ID_FIVE
     * preview, ID_SIX shoot button, ID_SIXTEEN close button, ID_EIGHTEEN switch checkbox, ID_NINE
     * tip text, ID_SEVENTEEN control panel, ID_ONE zoom image, ID_TWO button bar, ID_THREE OK,
     * ID_FOUR reshoot.
     */
    private static final int ID_ONE = 1;
    private static final int ID_TWO = 2;
    private static final int ID_THREE = 3;
    private static final int ID_FOUR = 4;
    private static final int ID_FIVE = 5;
    private static final int ID_SIX = 6;
    private static final int ID_SEVENTEEN = 17;
    private static final int ID_EIGHTEEN = 18;
    private static final int ID_NINE = 9;
    private static final int ID_SIXTEEN = 16;
    private static final int ID_DEFAULT = 1;
    private FrameLayout cameraLayout; 
    private RelativeLayout photoPreviewLayout; 
    private Activity activity = this; 
    /**
     * 0 for the back camera and 1 for the front camera as set by showCameraView;
     * configurePictureSize replaces it with the preview's own id, and showPreview uses it to
     * decide mirroring.
     */
    int cameraId = 0; 
    /**
     * Set to true by applyOrientation when it requests a new screen orientation, and saved with
     * the state; onCreate rebuilds the confirmation screen only when it was true, then clears it.
     */
    boolean previewSaved = false; 
    boolean resultPending = false; 
    int displayMode = ID_ONE; 
    public static final String BUNDLE_PHOTO_CONFIG_KEY = "BUNDLE_PHOTO_CONFIG_KEY"; 
    /**
     * Values of the BUNDLE_OPER_TYPE extra: 1 opens the camera view, 2 opens the image chooser,
     * and any other value cancels at once.
     */
    public static final int BUNDLE_OPER_TYPE_PHOTO = 1; 
    public static final int BUNDLE_OPER_TYPE_GALLERY = 2; 
    public static final String BUNDLE_OPER_TYPE = "BUNDLE_OPER_TYPE";
    boolean captureInProgress = false; 
    /**
     * Stored in the saved state only while it is non-null and not recycled.
     */
    Bitmap previewBitmap; 
    private SensorManager sensorManager; 
    private Sensor accelerometer;
    private CameraListeners cameraListeners; 
    /**
     * Quarter-turn count (0 to 3) used as -orientation * 90 degrees by animateOrientation and as a
     * rotation multiplier by showPreview; while it holds 153, animateOrientation does not animate.
     */
    int orientation = 0; 
    boolean previewing = true; 
    private int photoConfigKey; 
    /**
     * Bit 0x01 is set by the first accelerometer event; onSensorChanged forwards readings only
     * after that bit is set.
     */
    private int sensorFlags = 0; 
    UiResources uiResources; 
    /**
     * Request code for the chooser; onActivityResult treats any other code as a cancel.
     */
    public static final int REQUEST_CODE_GALLERY = 99; 
    Preview preview; 
    /**
     * Destination file for a gallery copy, read from the "output" intent extra and cleared in
     * onDestroy.
     */
    String outputPath; 
    /**
     * Pending photo settings fetched from CameraHelper after CameraHelper.getInstance(this) has
     * been called; they supply camera choice, quality, sizes, tips and cancelability.
     */
    PhotoObj photoObj; 
    Camera.PictureCallback pictureCallback = new PictureTakenCallback(this);

    /**
     * 重置屏幕方向,初始化传感器
     */
    private void resetOrientation() {
        // Landscape is forced before the camera view is rebuilt so the layout is built for that
        // orientation. initSensors then replaces cameraListeners, and orientation 153 keeps
        // animateOrientation from animating until a new orientation value is stored.
        this.setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (uiResources == null) {
            uiResources = UiResources.getInstance(this);
        }
        showCameraView();
        initSensors();
        orientation = 153;
        previewing = true;
    }
    /**
     * @return 拍照界面
     */
    private FrameLayout createCameraLayout() {
        // Builds the camera screen: a black FrameLayout holding the centred preview, with an
        // overlay on top of it that contains the tip text and a right-hand control panel. In
        // layout params, -1 is MATCH_PARENT, -2 is WRAP_CONTENT and 17 is Gravity.CENTER.
        Activity activity = this.activity;
        ConfigManager configManager = ConfigManager.getInstance(this);
        //外层控件
        FrameLayout r1 = new FrameLayout(activity);
        FrameLayout.LayoutParams r1Params = new FrameLayout.LayoutParams(-1, -1, 17);
        r1.setLayoutParams(r1Params);
        r1.setBackgroundColor(0xFF000000);
        //预览界面的容器
        RelativeLayout r2 = new RelativeLayout(activity);
        RelativeLayout.LayoutParams r2Params = new RelativeLayout.LayoutParams(-1, -1);
        r2.setLayoutParams(r2Params);
        //preview，预览控件
        Preview preview = new Preview(activity, 1280, 720, this.photoObj.useFrontCam, this.photoObj.quality);  
        RelativeLayout.LayoutParams h0Params = new RelativeLayout.LayoutParams(-2, -2);
        preview.setLayoutParams(h0Params);
        preview.setId(ID_FIVE);
        RelativeLayout.LayoutParams h0ParamsClip = (RelativeLayout.LayoutParams) preview.getLayoutParams();
        // Rule 13 is CENTER_IN_PARENT and -1 is RelativeLayout.TRUE, so the preview is centred
        // inside r2.
        h0ParamsClip.addRule(13, -1);
        //宽高比适配
        r1.post(new CameraCoverRunnable(this, preview, activity, r2));
        //这里处理在预览界面的提示和控件的容器RelativeLayout
        RelativeLayout r3 = new RelativeLayout(activity);
        FrameLayout.LayoutParams r3Params = new FrameLayout.LayoutParams(-1, -1);
        r3.setLayoutParams(r3Params);
        //文字提示的p2
        TextView p2 = new TextView(activity);
        RelativeLayout.LayoutParams p2Params = new RelativeLayout.LayoutParams(-2, -2);
        p2Params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        TipsConfig tipsConfig = this.photoObj.tipsConfig;
        p2.setLayoutParams(p2Params);
        p2.setText(tipsConfig.msg);
        p2.setTextSize(tipsConfig.msgSize);
        p2.setTextColor(tipsConfig.color);
        // Padding comes from tipsConfig dip values converted to pixels through ConfigManager;
        // bottom padding is 0.
        int left = configManager.dipToPixel(tipsConfig.right);
        int top = configManager.dipToPixel(tipsConfig.top);
        int right = configManager.dipToPixel(tipsConfig.left);
        p2.setPadding(left, top, right, 0);
        p2.setId(ID_NINE);
        //控制面板的容器p3
        FrameLayout p3 = new FrameLayout(activity);
        // The control panel is one eighth of the screen width and full height, aligned right (rule
        // 11). For example, a 1920px-wide screen gives a 240px panel.
        RelativeLayout.LayoutParams p3Params = new RelativeLayout.LayoutParams(configManager.getScreenWidthPixals() / 8, -1);
        p3.setLayoutParams(p3Params);
        RelativeLayout.LayoutParams p3ParamsClip = (RelativeLayout.LayoutParams) p3.getLayoutParams();
        p3ParamsClip.addRule(11, -1);
        // The alpha byte 0x46 makes the panel translucent black, so the preview stays visible
        // behind it.
        p3.setBackgroundColor(Color.parseColor("#46000000"));
        p3.setId(ID_SEVENTEEN);
        RelativeLayout p4 = new RelativeLayout(activity);
        FrameLayout.LayoutParams p4Params = new FrameLayout.LayoutParams(-1, -1, 17);
        p4.setLayoutParams(p4Params);
        //拍照按钮
        ImageButton p5 = new ImageButton(activity);
        // The shoot button is a square one twelfth of the screen width, centred in the panel; for
        // example, a 1920px width gives 160px.
        RelativeLayout.LayoutParams p5Params = new RelativeLayout.LayoutParams(configManager.getScreenWidthPixals() / 12, configManager.getScreenWidthPixals() / 12);
        p5.setLayoutParams(p5Params);
        RelativeLayout.LayoutParams p5ParamsClip = (RelativeLayout.LayoutParams) p5.getLayoutParams();
        p5ParamsClip.addRule(13, -1);
        p5.setBackgroundColor(0x00000000);
        p5.setBackground(configManager.getCameraShootBtn());
        p5.setId(ID_SIX);
        //关闭按钮
        ImageButton p6 = new ImageButton(activity);
        // The close button is a square one eighteenth of the screen width (106px for 1920),
        // centred horizontally at the top (rules 14 and 10), with a top margin scaled by
        // getFitPxSize.
        RelativeLayout.LayoutParams p6Params = new RelativeLayout.LayoutParams(configManager.getScreenWidthPixals() / 18, configManager.getScreenWidthPixals() / 18);
        p6Params.topMargin = configManager.getFitPxSize(150);
        p6Params.addRule(14, RelativeLayout.TRUE);
        p6Params.addRule(10, RelativeLayout.TRUE);
        p6.setLayoutParams(p6Params);
        p6.setBackgroundColor(0x00000000);
        p6.setBackground(configManager.getCameraCloseBtn());
        p6.setId(ID_SIXTEEN);
        //切换摄像头按钮
        LinearLayout p7 = new LinearLayout(activity);
        // The switch button container uses the same size as the close button but sits at the
        // bottom (rule 12), with a matching bottom margin.
        RelativeLayout.LayoutParams p7Params = new RelativeLayout.LayoutParams(configManager.getScreenWidthPixals() / 18, configManager.getScreenWidthPixals() / 18);
        p7Params.bottomMargin = configManager.getFitPxSize(150);
        p7Params.addRule(14, RelativeLayout.TRUE);
        p7Params.addRule(12, RelativeLayout.TRUE);
        p7.setLayoutParams(p7Params);
        p7.setOrientation(LinearLayout.VERTICAL);
        p7.setGravity(17);
        CheckBox cbox = new CheckBox(activity);
        cbox.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        //切换摄像头按钮背景
        cbox.setBackground(configManager.getCameraSwitchBtn());
        cbox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        cbox.setId(ID_EIGHTEEN);
        // Without a front camera the checkbox is disabled and gets no listener. Otherwise its
        // checked state mirrors useFrontCam, and toggling it lets CameraSwitchListener act on this
        // preview.
        if (!CameraHelper.hasFrontCamera()) {
            cbox.setEnabled(false);
        } else {
            cbox.setChecked(this.photoObj.useFrontCam);
            cbox.setOnCheckedChangeListener(new CameraSwitchListener(this, cbox, preview));
        }
        p7.addView(cbox);
        //添加层次结构
        r2.addView(preview);
        p4.addView(p6);
        p4.addView(p5);
        p4.addView(p7);
        p3.addView(p4);
        r3.addView(p3);
        r3.addView(p2);
        r1.addView(r2);
        r1.addView(r3);
        return r1;
    }
    /**
     * 创建确认层的UI
     * @return 确认界面
     */
    private RelativeLayout createConfirmLayout() {
        // Builds the same confirmation tree that showPreview builds inline: a full-size zoom image
        // with a bottom bar holding reshoot and OK. It attaches no image and no listeners.
        if (uiResources == null) {
            uiResources = UiResources.getInstance(activity);
        }
        //外层容器
        RelativeLayout r1 = new RelativeLayout(activity);
        RelativeLayout.LayoutParams r1Params = new RelativeLayout.LayoutParams(-1, -1);
        r1.setLayoutParams(r1Params);
        r1.setBackgroundColor(0xFF000000);
        //显示拍照图片的zoomview
        ZoomImageView p8 = new ZoomImageView(activity);
        RelativeLayout.LayoutParams p8Params = new RelativeLayout.LayoutParams(-1, -1);
        p8.setLayoutParams(p8Params);
        p8.setId(ID_ONE);
        RelativeLayout.LayoutParams p8ParamsClip = (RelativeLayout.LayoutParams) p8.getLayoutParams();
        p8ParamsClip.addRule(13, -1);
        //提交重拍按钮的容器
        LinearLayout h1 = new LinearLayout(activity);
        // The bar is one seventh of the screen height, aligned to the bottom (rule 12). Each
        // button icon is a square of one fourteenth of the screen height.
        RelativeLayout.LayoutParams h1Params = new RelativeLayout.LayoutParams(-1, ConfigManager.getInstance(this).getScreenHeightPixals()/7);
        h1.setLayoutParams(h1Params);
        RelativeLayout.LayoutParams h1ParamsClip = (RelativeLayout.LayoutParams) h1.getLayoutParams();
        h1ParamsClip.addRule(12, -1);
        h1.setId(ID_TWO);
        //ok按钮，内有图标一个，文字一个
        LinearLayout h2 = new LinearLayout(activity);
        h2.setOrientation(LinearLayout.VERTICAL);
        h2.setId(ID_THREE);
        h2.setGravity(Gravity.CENTER);
        // Weight 1.0 on both buttons splits the bar evenly; reshoot is added first, so it sits on
        // the left.
        h2.setLayoutParams(new LinearLayout.LayoutParams(-1, -1, 1.0f));
        ImageView iv1 = new ImageView(activity);
        iv1.setBackground(uiResources.getOkIcon());
        iv1.setLayoutParams(new LinearLayout.LayoutParams(ConfigManager.getInstance(this).getScreenHeightPixals()/14, ConfigManager.getInstance(this).getScreenHeightPixals()/14));
        TextView tv1 = new TextView(activity);
        tv1.setText(Constants.PHOTO_ALERT_BTN_OK);
        tv1.setTextColor(Color.WHITE);
        tv1.setGravity(Gravity.CENTER);
        tv1.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        h2.addView(iv1);
        h2.addView(tv1);
        h2.setBackground(ConfigManager.getInstance(this).getPicPreviewBtnOkBg());
        //重拍的容器
        LinearLayout h3 = new LinearLayout(activity);
        h3.setOrientation(LinearLayout.VERTICAL);
        h3.setId(ID_FOUR);
        h3.setGravity(Gravity.CENTER);
        h3.setLayoutParams(new LinearLayout.LayoutParams(-1, -1, 1.0f));
        ImageView iv2 = new ImageView(activity);
        iv2.setBackground(uiResources.getReshootIcon());
        iv2.setLayoutParams(new LinearLayout.LayoutParams(ConfigManager.getInstance(this).getScreenHeightPixals()/14, ConfigManager.getInstance(this).getScreenHeightPixals()/14));
        TextView tv2 = new TextView(activity);
        tv2.setText(Constants.PHOTO_ALERT_BTN_RESHOOT);
        tv2.setTextColor(Color.WHITE);
        tv2.setGravity(Gravity.CENTER);
        tv2.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        h3.addView(iv2);
        h3.addView(tv2);
        h3.setBackground(uiResources.getReshootBackground());
        h1.addView(h3);
        h1.addView(h2);
        r1.addView(p8);
        r1.addView(h1);
        return r1;
    }

    final void initSensors() {
        // The display rotation is read on each call and handed to a fresh CameraListeners. The
        // listener itself is registered only in onResume; onSensorChanged reads the
        // cameraListeners field, so a replacement made later by resetCamera still receives
        // readings.
        int displayRotation = ((WindowManager) this.getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        sensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
        accelerometer
                = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        cameraListeners = new CameraListeners(displayRotation);
        cameraListeners.setOrientationListener(
                new OrientationChangeListener(this));
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Required by SensorEventListener; accuracy changes are ignored.
     */
    public void onAccuracyChanged(Sensor sensor, int n) {
    }

    @Override
    protected void onActivityResult(
            int requestCode, int resultCode, Intent imageReturningIntent) {
        // Only a chooser result that carries a data Uri is processed; every other case reports a
        // cancel to the caller and the callback.
        if (requestCode == REQUEST_CODE_GALLERY
                && imageReturningIntent != null
                && imageReturningIntent.getData() != null) {
            Uri selectedImage = imageReturningIntent.getData();
            // Resolves the picked Uri to a file path through the MediaStore DATA column. A null
            // cursor or an empty result leaves filePath null, and that case is then handled as a
            // copy failure.
            Cursor cursor = this.getContentResolver().query(selectedImage,
                    new String[]{android.provider.MediaStore.Images.ImageColumns.DATA},
                    null, null, null);
            String filePath = null;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    filePath = cursor.getString(0);
                }
                cursor.close();
            }
            boolean copyResult = filePath != null && FileManager.copyRes(
                    filePath, this.outputPath);
            if (copyResult) {
                setResult(Activity.RESULT_OK);
                notifyCameraResult(true);
            } else {
                AnySignLogger.saveExceptionInfo(
                        new Exception("CameraActivity 245: copy file failed"), true);
                // Failure result code 31050207 is passed back in place of RESULT_OK or
                // RESULT_CANCELED after the exception is logged.
                setResult(31050207);
                notifyCameraResult(false);
            }
        } else {
            setResult(Activity.RESULT_CANCELED);
            notifyCameraResult(false);
        }
        // The activity finishes on every path, because it exists only to serve this one request.
        finish();
        super.onActivityResult(requestCode, resultCode, imageReturningIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreation path: when the saved flag is set, the intent is not parsed and no camera view
        // is built. The stored bitmap goes straight back to the confirmation screen. initSensors
        // is not called here, so sensorManager stays null and onResume and onPause skip
        // registration.
        if (CameraActivity.isPreviewSaved(savedInstanceState)) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            CameraHelper.getInstance(this);
            photoObj = CameraHelper.getPendingPhoto();
            cameraId = savedInstanceState.getInt(CAMERA_ID_KEY);
            orientation = savedInstanceState.getInt(ORIENTATION_KEY);
            Object imageBitmap = savedInstanceState.get(PREVIEW_IMAGE_KEY);
            outputPath = savedInstanceState.getString(IMAGE_BUFFER_LOCATION_KEY);
            if (imageBitmap != null) {
                showPreview((Bitmap) imageBitmap);
            }
            previewSaved = false;
            return;
        }
        // Hide the window title.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); // hide statusbar
        //强制横屏
        this.setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        this.uiResources = UiResources.getInstance(activity);
        // Reads the "output" path, the config key and the operation type from the intent extras;
        // photoObj comes from CameraHelper, not from the intent.
        Bundle intentExtras = this.getIntent().getExtras();
        outputPath = intentExtras.getString("output");
        photoConfigKey = intentExtras.getInt(BUNDLE_PHOTO_CONFIG_KEY);
        CameraHelper.getInstance(this);
        photoObj = CameraHelper.getPendingPhoto();
        int propertise = intentExtras.getInt(BUNDLE_OPER_TYPE);
        switch (propertise) {
            case BUNDLE_OPER_TYPE_PHOTO:
                this.showCameraView();
                break;
            case BUNDLE_OPER_TYPE_GALLERY:
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                this.startActivityForResult(
                        Intent.createChooser(intent, "Select Picture"), REQUEST_CODE_GALLERY);
                break;
            default:
                setResult(Activity.RESULT_CANCELED);
                notifyCameraResult(false);
                finish();
                break;
        }
        // Sensors are set up for every operation type, including the gallery and cancel branches.
        this.initSensors();
    }

    @Override
    protected void onDestroy() {
        outputPath = null;
        photoObj = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back passes through only when photoObj allows cancelling, and the callback is told of
        // failure first. When cancelling is not allowed, returning true consumes the key so the
        // screen stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && photoObj != null
                && photoObj.cancelable) { // BACK
            notifyCameraResult(false);
            return super.onKeyDown(keyCode, event);
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check covers the recreation path, which never calls initSensors.
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
        if (sensorManager != null) {
            sensorManager.registerListener(      //注册一个监听器
                    this,
                    accelerometer,
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
        // System bars are dimmed again on every resume, because this visibility flag does not
        // persist on its own.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LOW_PROFILE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(CAMERA_ID_KEY, cameraId);
        // A recycled bitmap is left out of the saved state; only a bitmap that can still be read
        // is parceled.
        if (this.previewBitmap != null) {
            if (!this.previewBitmap.isRecycled())
                outState.putParcelable(PREVIEW_IMAGE_KEY, this.previewBitmap);
        }
        outState.putSerializable(
                BUNDLE_PHOTO_CONFIG_KEY, this.photoConfigKey);
        outState.putString(
                IMAGE_BUFFER_LOCATION_KEY, this.outputPath);
        outState.putInt(ORIENTATION_KEY, orientation);
        // isPreviewSaved reads this flag to choose the restore path in onCreate.
        outState.putBoolean(PREVIEW_SAVED_KEY, previewSaved);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Any accelerometer event sets the flag permanently. Later events are then forwarded as x,
        // y, z values to cameraListeners.
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            this.sensorFlags = this.sensorFlags | 0x01;
        }
        if ((this.sensorFlags & 0x01) == 0x01) {
            float[] values = sensorEvent.values;
            cameraListeners.updateOrientation(values[0], values[1], values[2]);
        }
    }

    private void configurePictureSize() {
        // cameraId is refreshed from the preview before the null checks, so it stays current even
        // when no parameters are applied.
        Camera c = this.preview.getCameraInstance();
        cameraId = this.preview.getCameraId();
        if (c == null) {
            return;
        }
        if (this.photoObj == null) {
            return;
        }
        try {
            Camera.Parameters camParams = c.getParameters();
            int w2 = photoObj.widthPx;
            int h2 = photoObj.heightPx;
            List<Camera.Size> list = camParams.getSupportedPictureSizes();
            int minDiff = Integer.MAX_VALUE;
            int _w = w2;
            int _h = h2;
            // The target size is the preview size when both preview dimensions are non-zero, and
            // the photo size otherwise. The supported size with the smallest sum of width and
            // height differences wins, and ties keep the earlier entry. For example, with a
            // 1280x720 target, 1920x1080 scores 1000 and 1280x960 scores 240, so 1280x960 is
            // chosen. An empty list leaves widthPx x heightPx.
            if (photoObj.previewHeightPx != 0 && photoObj.previewWidthPx != 0) {
                for (Camera.Size size : list) {
                    int diff = Math.abs(size.width - this.photoObj.previewWidthPx) + Math.abs(size.height - this.photoObj.previewHeightPx);
                    if (minDiff > diff) {
                        minDiff = diff;
                        _w = size.width;
                        _h = size.height;
                    }
                }

            } else {
                for (Camera.Size size : list) {
                    int diff = Math.abs(size.width - this.photoObj.widthPx) + Math.abs(size.height - this.photoObj.heightPx);
                    if (minDiff > diff) {
                        minDiff = diff;
                        _w = size.width;
                        _h = size.height;
                    }
                }
            }
            camParams.setPictureSize(_w, _h);
            // photoObj.quality goes directly to the camera's JPEG quality setting.
            camParams.setJpegQuality(this.photoObj.quality);
            c.setParameters(camParams);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void showCameraView() { 
        // The layout is built first, so the preview and buttons can be found by the ids it
        // assigned.
        cameraLayout = createCameraLayout();
        Preview cameraPreview = (Preview) cameraLayout.findViewById(ID_FIVE);
        preview = cameraPreview;
        displayMode = BUNDLE_OPER_TYPE_PHOTO;
        if (photoObj != null) {
            if (photoObj.openFaceDetection) {
                // Face detection is enabled in a posted runnable, so it runs after the preview has
                // been attached.
                cameraPreview.post(new FaceDetectionEnabler(this, preview));
            }
        }
        cameraPreview.setCameraCallback(new CameraInitCallback(this));
        ImageButton cameraButton = (ImageButton) cameraLayout.findViewById(ID_SIX);// 拍照按钮
        ImageButton cancelButton = (ImageButton) cameraLayout.findViewById(ID_SIXTEEN);//关闭按钮
        // The shoot button triggers autofocus through AutoFocusClickListener with an
        // AutoFocusCallback bound to the same preview, instead of taking the picture directly.
        AutoFocusCallback af = new AutoFocusCallback(this, cameraPreview);
        cancelButton.setOnClickListener(new CancelClickListener(this));
        cameraButton.setOnClickListener(new AutoFocusClickListener(this, cameraPreview, af));
        CameraActivity.this.setContentView(cameraLayout);
        previewing = true;
        // cameraId follows useFrontCam here: 1 for front and 0 for back. configurePictureSize
        // later replaces it with the id reported by the preview.
        if (photoObj.useFrontCam) {
            cameraId = 1;
        } else {
            cameraId = 0;
        }
    }

    final List<Float> computeOffsets(
            int currentPhoneOrientation, int newPhoneOrientation
    ) {
        // Returns the offsets [fromX, toX, fromY, toY] that move the tip text during rotation; the
        // from values are always 0. Only the targets -90, -180 and -270, reached from the listed
        // starting angles, produce movement; any other pair returns all zeros. For example, with a
        // 1920x1080 display, top 20, left 10 and right 10, going 0 to -90 gives toX = -(1080-80)/2
        // + 10 - 10 = -500 and toY = -960 + 40 = -920.
        List<Float> list = new ArrayList<Float>();
        float fromXDelta = 0;
        float toXDelta = 0;
        float fromYDelta = 0;
        float toYDelta = 0;
        TipsConfig tipsConfig = this.photoObj.tipsConfig;
        WindowManager wm
                = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        if ((currentPhoneOrientation == 0 && newPhoneOrientation == -90)
                || (currentPhoneOrientation == -180 && newPhoneOrientation == -90)
                || (currentPhoneOrientation == -270 && newPhoneOrientation == -90)) {
            toXDelta = -(height - 4 * tipsConfig.top) / 2 + tipsConfig.left - tipsConfig.right;
            toYDelta = -width / 2 + 2 * tipsConfig.top;
        } else if ((currentPhoneOrientation == -90 && newPhoneOrientation == -180)
                || (currentPhoneOrientation == -270 && newPhoneOrientation == -180)
                || (currentPhoneOrientation == 0 && newPhoneOrientation == -180)) {
            toYDelta = -height + 4 * tipsConfig.top;
            toXDelta = 0;
        } else if ((currentPhoneOrientation == 0 && newPhoneOrientation == -270)
                || (currentPhoneOrientation == -180 && newPhoneOrientation == -270)
                || (currentPhoneOrientation == -90 && newPhoneOrientation == -270)) {
            toXDelta = (height - 4 * tipsConfig.top) / 2 - tipsConfig.left + tipsConfig.right;
            toYDelta = -width / 2 + 2 * tipsConfig.top;
        }
        list.add(fromXDelta);
        list.add(toXDelta);
        list.add(fromYDelta);
        list.add(toYDelta);
        return list;
    }

    private void showPreview(Bitmap data) {
        // Marks that the camera is no longer previewing and stops the preview before the
        // confirmation screen replaces the content view.
        this.previewing = false;
        if (preview != null) {
            preview.stopPreview();
        }
        if (uiResources == null) {
            uiResources = UiResources.getInstance(activity);
        }
        //外层容器
        RelativeLayout r1 = new RelativeLayout(activity);
        RelativeLayout.LayoutParams r1Params = new RelativeLayout.LayoutParams(-1, -1);
        r1.setLayoutParams(r1Params);
        r1.setBackgroundColor(0xFF000000);
        //显示拍照图片的zoomview
        ZoomImageView p8 = new ZoomImageView(activity);
        RelativeLayout.LayoutParams p8Params = new RelativeLayout.LayoutParams(-1, -1);
        p8.setLayoutParams(p8Params);
        p8.setId(ID_ONE);
        RelativeLayout.LayoutParams p8ParamsClip = (RelativeLayout.LayoutParams) p8.getLayoutParams();
        p8ParamsClip.addRule(13, -1);
        //提交重拍按钮的容器
        LinearLayout h1 = new LinearLayout(activity);
        RelativeLayout.LayoutParams h1Params = new RelativeLayout.LayoutParams(-1, ConfigManager.getInstance(this).getScreenHeightPixals()/7);
        h1.setLayoutParams(h1Params);
        RelativeLayout.LayoutParams h1ParamsClip = (RelativeLayout.LayoutParams) h1.getLayoutParams();
        h1ParamsClip.addRule(12, -1);
        h1.setId(ID_TWO);
        //ok按钮，内有图标一个，文字一个
        LinearLayout h2 = new LinearLayout(activity);
        h2.setOrientation(LinearLayout.VERTICAL);
        h2.setId(ID_THREE);
        h2.setGravity(Gravity.CENTER);
        h2.setLayoutParams(new LinearLayout.LayoutParams(-1, -1, 1.0f));
        ImageView iv1 = new ImageView(activity);
        iv1.setBackground(uiResources.getOkIcon());
        iv1.setLayoutParams(new LinearLayout.LayoutParams(ConfigManager.getInstance(this).getScreenHeightPixals()/14, ConfigManager.getInstance(this).getScreenHeightPixals()/14));
        TextView tv1 = new TextView(activity);
        tv1.setText(Constants.PHOTO_ALERT_BTN_OK);
        tv1.setTextColor(Color.WHITE);
        tv1.setGravity(Gravity.CENTER);
        tv1.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        h2.addView(iv1);
        h2.addView(tv1);
        h2.setBackground(ConfigManager.getInstance(this).getPicPreviewBtnOkBg());
        //重拍的容器
        LinearLayout h3 = new LinearLayout(activity);
        h3.setOrientation(LinearLayout.VERTICAL);
        h3.setId(ID_FOUR);
        h3.setGravity(Gravity.CENTER);
        h3.setLayoutParams(new LinearLayout.LayoutParams(-1, -1, 1.0f));
        ImageView iv2 = new ImageView(activity);
        iv2.setBackground(uiResources.getReshootIcon());
        iv2.setLayoutParams(new LinearLayout.LayoutParams(ConfigManager.getInstance(this).getScreenHeightPixals()/14, ConfigManager.getInstance(this).getScreenHeightPixals()/14));
        TextView tv2 = new TextView(activity);
        tv2.setText(Constants.PHOTO_ALERT_BTN_RESHOOT);
        tv2.setTextColor(Color.WHITE);
        tv2.setGravity(Gravity.CENTER);
        tv2.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        h3.addView(iv2);
        h3.addView(tv2);
        h3.setBackground(uiResources.getReshootBackground());
        h1.addView(h3);
        h1.addView(h2);
        r1.addView(p8);
        r1.addView(h1);
        photoPreviewLayout = r1;
        setContentView(photoPreviewLayout);

        LinearLayout tipsLayout
                = (LinearLayout) photoPreviewLayout.findViewById(ID_TWO);
        // Tapping the image toggles the bottom button bar through VisibilityToggleListener, so the
        // photo can be seen unobstructed.
        photoPreviewLayout.findViewById(ID_ONE).setOnClickListener(
                new VisibilityToggleListener(this, tipsLayout));
        ZoomImageView zimg = (ZoomImageView) findViewById(ID_ONE);
        Camera.CameraInfo camInfo = new Camera.CameraInfo();
        // For a front camera the rotation direction is reversed (factor -1), because its image is
        // mirrored.
        Camera.getCameraInfo(this.cameraId, camInfo);
        int mirrorFactor;
        if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            mirrorFactor = -1;
        } else {
            mirrorFactor = 1;
        }
        Matrix matrix = new Matrix();
        // The rotation is 90 degrees per orientation step, about the bitmap centre. For example,
        // orientation 1 gives +90 on the back camera and -90 on the front camera.
        matrix.postRotate(
                mirrorFactor * 90 * this.orientation,
                data.getWidth() >> 1,
                data.getHeight() >> 1);
        data.copy(
                Bitmap.Config.RGB_565, true);
        // The rotated bitmap is created from the source through the matrix, without filtering.
        Bitmap rotated = Bitmap.createBitmap(
                data, 0, 0, data.getWidth(),
                data.getHeight(), matrix, false);
        data.recycle();
        zimg.setImageBitmap(rotated);
        LinearLayout ok
                = (LinearLayout) photoPreviewLayout.findViewById(ID_THREE),
                reshoot = (LinearLayout) photoPreviewLayout
                .findViewById(ID_FOUR);
        // One PhotoClickListener serves both buttons and receives both views, so it can tell OK
        // from reshoot; it also holds the rotated bitmap.
        PhotoClickListener listener
                = new PhotoClickListener(this, ok, rotated, reshoot);
        // FaceDetectTask is started on the rotated bitmap with the processing message before the
        // button listeners are attached.
        FaceDetectTask task
                = new FaceDetectTask(this, activity,
                Constants.PHOTO_ALERT_PROCESSING_PIC, (Bitmap) rotated);
        task.execute("");
        ok.setOnClickListener(listener);
        reshoot.setOnClickListener(listener);
    }

    private void saveAndFinish(Bitmap rotated) {
        // The bitmap is written on a separate thread. setResult and finish do not wait for that
        // thread, so the caller gets RESULT_OK before the write completes.
        new Thread(new SaveBitmapRunnable(this, rotated)).start();
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void readIntentExtras() {
        // Same intent handling as the fresh-start branch of onCreate, with the chooser launch
        // delegated to openGalleryChooser.
        Bundle intentExtras
                = getIntent().getExtras();
        outputPath = intentExtras.getString("output");
        photoConfigKey
                = intentExtras.getInt(BUNDLE_PHOTO_CONFIG_KEY);
        CameraHelper.getInstance(this);
        photoObj = CameraHelper.getPendingPhoto();
        int propertise = intentExtras.getInt(BUNDLE_OPER_TYPE);
        switch (propertise) {
            case BUNDLE_OPER_TYPE_PHOTO:
                showCameraView();
                break;
            case BUNDLE_OPER_TYPE_GALLERY:
                openGalleryChooser();
                break;
            default:
                setResult(Activity.RESULT_CANCELED);
                notifyCameraResult(false);
                finish();
                break;
        }
    }

    private void openGalleryChooser() {
        // Asks for any image through ACTION_GET_CONTENT, wrapped in a chooser; the pick comes back
        // to onActivityResult under REQUEST_CODE_GALLERY.
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        this.startActivityForResult(
                Intent.createChooser(intent, "Select Picture"),
                REQUEST_CODE_GALLERY);
    }

    private void resetCamera() {
        // Same steps as resetOrientation: force landscape, rebuild the camera view, replace the
        // sensor listeners, and set orientation to 153 so no rotation animation runs until a new
        // value is stored.
        this.setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (uiResources == null) {
            uiResources = UiResources.getInstance(this);
        }
        showCameraView();
        this.initSensors();
        orientation = 153;
        previewing = true;
    }

    private boolean applyOrientation() {
        // Maps the quarter-turn count to a requested screen orientation and sets previewSaved, so
        // the recreation that follows restores the confirmation screen. Returns true only for 1
        // (portrait) and 3 (reverse portrait). A value of 0, 153 or any other unlisted value
        // changes nothing and returns false.
        if (orientation == 0) {
            return false;
        } else if (orientation == 1) {
            previewSaved = true;
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        } else if (orientation == 2) {
            previewSaved = true;
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            return false;
        } else if (orientation == 3) {
            previewSaved = true;
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
            return true;
        }
        return false;
    }

    @SuppressLint("NewApi")
    private void animateOrientation(int newOrientation) {
        // Animates only a real change, and not while orientation holds 153. The switch checkbox
        // (ID_EIGHTEEN) and the close button (ID_SIXTEEN) rotate; the shoot button is not looked
        // up.
        if (newOrientation != orientation && orientation != 153) {
            View p6 = this.findViewById(ID_EIGHTEEN);
            View p5 = this.findViewById(ID_SIXTEEN);
            TextView p2 = (TextView) this.findViewById(ID_NINE);
            // Steps become negative degrees; for example, going from 0 to 1 rotates from 0 to -90
            // about each view's centre.
            int currentPhoneOrientation = -orientation * 90;
            int newPhoneOrientation = -newOrientation * 90;
            Animation r6
                    = new android.view.animation.RotateAnimation(
                    currentPhoneOrientation,
                    newPhoneOrientation,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            // fillAfter keeps each view at its end angle after the 500ms animation, instead of
            // snapping back.
            r6.setDuration(500);
            r6.setFillAfter(true);
            Animation r5
                    = new android.view.animation.RotateAnimation(
                    currentPhoneOrientation,
                    newPhoneOrientation,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            r5.setDuration(500);
            r5.setFillAfter(true);
            Animation a1 = new android.view.animation.RotateAnimation(
                    currentPhoneOrientation,
                    newPhoneOrientation,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            // The tip text rotates and moves by the computeOffsets values within 50ms. The set
            // shares one interpolator and keeps its final pose.
            a1.setDuration(50);
            a1.setFillAfter(true);
            Animation a2
                    = new android.view.animation.TranslateAnimation(
                    (computeOffsets(currentPhoneOrientation, newPhoneOrientation).get(0)),
                    (computeOffsets(currentPhoneOrientation, newPhoneOrientation).get(1)),
                    (computeOffsets(currentPhoneOrientation, newPhoneOrientation).get(2)),
                    (computeOffsets(currentPhoneOrientation, newPhoneOrientation).get(3)));
            a2.setDuration(50);
            a2.setFillAfter(true);
            android.view.animation.AnimationSet anim = new android.view.animation.AnimationSet(true);
            anim.addAnimation(a2);
            anim.addAnimation(a1);
            anim.setFillAfter(true);

            if (p6 != null) {
                p6.startAnimation(r6);
            }
            if (p5 != null) {
                p5.startAnimation(r6);
            }
            if (p2 != null) {
                p2.startAnimation(anim);
            }
        }
    }

    private static void notifyCameraInit(boolean success) {
        // A null registered callback means there is no one to notify, and the call is skipped.
        CameraCallback cb
                = CameraCallbackHolder.getInstance().getCallback();
        if (cb != null) {
            cb.onCamerInit(success);
        }
    }

    private static void notifyCameraResult(boolean success) {
        CameraCallback cb
                = CameraCallbackHolder.getInstance().getCallback();
        if (cb != null) {
            cb.onCameraResult(success);
        }
    }

    private static boolean isPreviewSaved(Bundle savedInstanceState) {
        // A fresh start passes a null bundle, which yields false and leads onCreate into the
        // normal path that reads the intent.
        return savedInstanceState != null && savedInstanceState.getBoolean(PREVIEW_SAVED_KEY);
    }
}
