/*
 * Scans QR codes from the camera, or from a gallery image, with OpenCV's WeChat QR detector and
 * passes one result bean to the static callback. On each resume OpenCV is initialised, the camera
 * view is enabled and the model is loaded on a background thread; when the model loads, uiHandler
 * shows the title layout. Each camera frame is rotated and decoded. A decoded frame, a gallery
 * result, the cancel button and the back key all go through reportResult, which posts to
 * resultHandler on the main thread. resultHandler calls the callback, clears it and finishes the
 * activity.
 */
package cn.org.bjca.signet.component.qr.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.org.bjca.signet.component.qr.R;
import cn.org.bjca.signet.component.qr.util.GalleryPicker;
import cn.org.bjca.signet.component.qr.util.StringUtils;
import cn.org.bjca.signet.component.qr.bean.QrResultBean;
import cn.org.bjca.signet.component.qr.callback.QrBaseCallBack;
import cn.org.bjca.signet.component.qr.consts.QrConst;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.CameraActivity;
import org.opencv.android.CameraBridgeViewBase;
import org.opencv.android.JavaCameraView;
import org.opencv.android.LoaderCallbackInterface;
import org.opencv.android.OpenCVLoader;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;
import org.opencv.wechat_qrcode.WeChatQRCode;

/**
 * CvCameraViewListener2 is registered on the camera view in initViews, so onCameraFrame runs once
 * for each preview frame.
 */
public class QRScanActivity extends CameraActivity implements QrConst, CameraBridgeViewBase.CvCameraViewListener2 {
    //声明一个二维码扫描回调，外部可调用，用于获取扫码结果 
    public static QrBaseCallBack callback;
    /**
     * Vibration length in milliseconds, used once for each successful camera scan.
     */
    private static final long VIBRATE_MS = 200L;
    /**
     * Volume for both the left and right channels, on setVolume's 0 to 1 scale.
     */
    private static final float BEEP_VOLUME = 0.1f;
    //声明一个工具栏布局 
    private LinearLayout titleLayout;
    //声明主要的二维码识别器的引用
    private WeChatQRCode detector = null;
    /**
     * Set true in initSettings; playBeepAndVibrate vibrates only while it is true.
     */
    private boolean vibrate;
    /**
     * Cleared by initSettings when the ringer is not in normal mode. It gates both creating the
     * player and starting it.
     */
    private boolean soundEnabled;
    private MediaPlayer mediaPlayer;
    //handler用于返回结果 
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what 1, posted by reportResult, is handled. The callback is cleared after its
            // first use, so later queued results, such as those from further frames that still
            // decode, reach no callback and only finish the activity if it is not already
            // finishing.
            if (msg.what == 1) {
                QrResultBean bean = (QrResultBean) msg.obj;
                if (callback != null && bean != null) {
                    callback.onQrResult(bean); //如果不为空，则执行回调
                    callback = null; //执行之后置空
                }
                if (!isFinishing()) {
                    finish();
                }
            }
        }
    };
    private BaseLoaderCallback loaderCallback = new BaseLoaderCallback(this) {

        @Override
        public void onManagerConnected(int status) {
            // Called by OpenCV with the library load status, either directly from initOpenCv or
            // later from the async loader.
            switch (status) {
                case LoaderCallbackInterface.SUCCESS: {
                    // The camera is enabled before the detector exists. Until the detector is set,
                    // frames are shown but not decoded.
                    cameraView.enableView();
                    loadDetector();
                }
                break;
                default: {
                    super.onManagerConnected(status);
                }
                break;
            }
        }
    };
    //titleLayout是否显示
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // loadDetector posts 0 when a detector was built and 1 when it was not. Message 1
            // changes nothing here.
            if (msg.what == 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleLayout.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    };

    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Rewinds after each beep so that the next start plays the sound from the beginning.
            mediaPlayer.seekTo(0);
        }
    };
    private static final String OPENCV_TAG = "opencv";
    // A list to store frames
    List<Mat> frameBuffer = new ArrayList<>();
    Point center = new Point();
    Mat output = null;
    Mat rotatedFrame = null;
    /**
     * The rotation matrix and target size are built from the first frame only, so later frames are
     * assumed to have the same size.
     */
    Mat rotationMatrix = null;
    Size dsize = null;
    //声明相机控件组 
    private JavaCameraView cameraView;
    //声明返回按钮 
    private TextView returnBackButton;
    //声明相册访问按钮 
    private TextView gallaryButton;
    private TextView tipsView;
    //二维码是否已经扫描到了信息
    private boolean hasScanCode;

    /**
     * Runs once from onCreate. It binds the views, registers this activity as the frame listener,
     * starts the scan-line animation and sets up the beep and vibration.
     */
    private void initViews() {
        setContentView(R.layout.bjca_qr_layout);

        // 返回按钮
        returnBackButton = (TextView) findViewById(R.id.bjca_qr_cancel);
        // 相册按钮
        gallaryButton = (TextView) findViewById(R.id.bjca_qr_gallery);

        titleLayout = findViewById(R.id.ll_qr_title);
        tipsView = findViewById(R.id.scan_tips);
        String tips = getIntent().getStringExtra("tips");

        // The "tips" extra replaces the layout's hint text only when it is non-empty.
        if (!StringUtils.isNullOrEmpty(tips)) {
            tipsView.setText(tips);
        }

        returnBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportResult("0x11000001", "用户取消操作", "");
            }
        });

        gallaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A gallery result is delivered through the callback, so without one the user gets
                // a toast and the picker is not opened.
                if (callback == null) {
                    Toast.makeText(QRScanActivity.this, "程序异常，请退出重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                GalleryPicker.openGallery(QRScanActivity.this);
            }
        });

        cameraView = (JavaCameraView) findViewById(R.id.javacameraview_surface_view);
        cameraView.setVisibility(View.VISIBLE);
        // Use this listener to process every frame
        cameraView.setCvCameraViewListener(this);

        startScanAnimation();
        initSettings();
    }

    private void startScanAnimation() {
        ImageView scanLine = (ImageView) findViewById(R.id.scan_line);
        // Moves the scan line down from the top of its parent to 90% of the parent's height over
        // 2500 ms, in a linear motion that restarts forever.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.ABSOLUTE,
                0.0f,
                Animation.ABSOLUTE,
                0.0f,
                Animation.RELATIVE_TO_PARENT,
                0.0f,
                Animation.RELATIVE_TO_PARENT,
                0.9f);

        animation.setDuration(2500);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        animation.setInterpolator(new LinearInterpolator());

        scanLine.setAnimation(animation);
    }

    //load本地库 
    private void initOpenCv() {
        super.onResume();
        //OpenCV加载 
        if (!OpenCVLoader.initDebug()) {
            // When the bundled library fails to load, async init is requested for version 4.8.0
            // and loaderCallback receives the status later.
            OpenCVLoader.initAsync("4.8.0", this, loaderCallback);
        } else {
            // The library is already loaded, so the success path runs at once on this thread.
            loaderCallback.onManagerConnected(LoaderCallbackInterface.SUCCESS);
        }
    }

    /**
     * Called only on the first decoded camera frame, guarded by hasScanCode.
     */
    private void playBeepAndVibrate() {
        if (soundEnabled && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(VIBRATE_MS);
        }
    }

    @Override
    public void onCameraViewStopped() {

    }

    @Override
    protected List<? extends CameraBridgeViewBase> getCameraViewList() {
        // Hands the single camera view to the CameraActivity base class.
        return Collections.singletonList(cameraView);
    }

    //接收相册选图的结果，根据识别的结果进行判断
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 512 is the request code treated as the gallery pick. Any other code is left to the
        // superclass.
        if (requestCode == 512) {
            Mat mat = GalleryPicker.loadImage(this, intent);
            if (mat != null) {
                //回调，确认扫描之后结束二维码扫描
                //先识别再报告，如果识别出了就是0x00000000，识别不出则是0x12200003
                //返回的结果是list
                List<String> qrResultList = detector == null ? null : detector.detectAndDecode(mat);

                // Only the first decoded string is reported. If the detector has not loaded yet,
                // the image is reported as an image recognition failure.
                if (qrResultList != null && qrResultList.size() > 0) {
                    reportResult("0x00000000", "成功", qrResultList.get(0));
                } else {
                    reportResult("0x12200003", "图片识别失败", "");
                }
            } else {
                // No image loaded, for example when the picker returns nothing, counts as a user
                // cancel.
                reportResult("0x11000001", "用户取消操作", "");
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the camera and frees the beep player. Nulling the player stops playBeepAndVibrate
        // from touching a released player.
        if (cameraView != null) {
            cameraView.disableView();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回键结束二维码扫描，所有按键均被拦截
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            reportResult("0x11000001", "用户取消操作", "");
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The view is enabled again on resume, through initOpenCv and loaderCallback.
        if (cameraView != null) {
            cameraView.disableView();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so each resume also copies the model files again and builds a
        // new detector.
        initOpenCv();
    }

    private void initSettings() {
        soundEnabled = true;
        // Don't beep when the ringer is silent or set to vibrate
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Vibrate and silent modes both count as not normal, so no beep is played.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            soundEnabled = false;
        }
        initBeepPlayer();
        vibrate = true;
    }

    private void initBeepPlayer() {
        // The player is created only once. It stays null when sound is off.
        if (soundEnabled && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);
            try {
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // When preparing fails, the player is released and nulled so that no beep is
                // attempted later.
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (Exception e) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    //启动异步线程加载模型
    private void loadDetector() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread. onCameraFrame and onActivityResult read this field and
                // skip decoding while it is null.
                detector = QrModelLoader.loadDetector(QRScanActivity.this);
                if (detector != null) {
                    uiHandler.sendEmptyMessage(0);
                } else {
                    uiHandler.sendEmptyMessage(1);
                }
            }
        }).start();
    }

    @Override
    public void onCameraViewStarted(int width, int height) {

    }

    //相机每一帧的回调
    @Override
    public Mat onCameraFrame(CameraBridgeViewBase.CvCameraViewFrame inputFrame) {
        // Clear the buffer
        frameBuffer.clear();
        // Release the previous frames, then rotate the current one
        if (rotatedFrame != null) rotatedFrame.release();
        if (output != null) output.release();
        Mat src = inputFrame.rgba();
        // Uses integer division on the frame size: a 640x480 frame gives a center of (320, 240).
        center.x = src.cols() / 2;
        center.y = src.rows() / 2;
        if (rotatedFrame == null) {
            rotationMatrix = Imgproc.getRotationMatrix2D(center, 270.0, 1.0);
            rotatedFrame = new Mat(src.cols(), src.rows(), src.type());
            dsize = new Size(src.cols(), src.rows());
        }
        // Rotates by 270 degrees about the center, and the output keeps the source width and
        // height.
        Imgproc.warpAffine(src, rotatedFrame, rotationMatrix, dsize);
        // Process the frame and get back a list of strings
        //使用wechat的方法识别二维码
        List<String> detectResult = detector == null ? null : detector.detectAndDecode(rotatedFrame);
        if (detectResult != null && detectResult.size() > 0) {
            // The beep and vibration happen once, but every later frame that decodes still calls
            // reportResult until the activity finishes.
            if (!hasScanCode) {
                playBeepAndVibrate();
                hasScanCode = true;
            }
            reportResult("0x00000000", "成功", detectResult.get(0));
        }
        // The rotated frame is returned, so the preview shows it rather than the raw camera frame.
        return rotatedFrame;
    }

    /**
     * 获得了二维码之后进行回调
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     * @param code      二维码信息
     */
    private void reportResult(String errorCode, String errorMsg, String code) {
        // Each report posts its own bean, so a later report cannot change an earlier one.
        QrResultBean result = new QrResultBean();
        result.setErrCode(errorCode);
        result.setErrMsg(errorMsg);
        result.setQrCode(code);
        // what 1 is the code resultHandler acts on. Sending through the handler moves delivery
        // from the camera thread to the main thread.
        Message msg = new Message();
        msg.obj = result;
        msg.what = 1;
        resultHandler.sendMessage(msg);
    }

}
