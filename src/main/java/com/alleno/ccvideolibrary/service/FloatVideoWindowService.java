/*
 * Shows an ongoing call in a draggable overlay window, either as live video or, for audio, as call
 * info with a running duration. showFloatWindow checks the activity, the floating flag, that the
 * call activity is on the stack and overlay permission, then starts the service and launches
 * another activity by action. onCreate adds the window, fills its views, attaches a call video
 * view and starts a one-second timer. The static floating flag, set on start and cleared in
 * onDestroy, keeps a second window from opening, and the remote user's exit ends both window and
 * call.
 */
package com.alleno.ccvideolibrary.service;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.PermissionUtils;
import com.alleno.ccvideolibrary.CCAVFloatHelper;
import com.alleno.ccvideolibrary.CusVideoView;
import com.alleno.ccvideolibrary.R;
import com.alleno.ccvideolibrary.trtc.TRTCVideoViewLayout;
import com.alleno.txutils.service.KeepAliveService;
import com.alleno.txutils.util.ActivityStack;
import com.alleno.txutils.util.ToastUtils2;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudListener;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import app.log.AppLog;

public class FloatVideoWindowService extends Service {

    /**
     * Moves the window by the finger's screen movement and reports whether the touch was a drag,
     * so a plain tap still reaches the click listener.
     */
    private class DragTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN://按下
                    // Returning false here lets the container receive the down event too, which it
                    // needs to recognize a later click.
                    moved = false;
                    lastRawX = (int) event.getRawX();
                    lastRawY = (int) event.getRawY();

                    downX = (int) event.getRawX();
                    downY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE://移动
                    int rawX = (int) event.getRawX();
                    int rawY = (int) event.getRawY();

                    // Applies the change since the previous event, not since the down point;
                    // moving from raw x 100 to 130 shifts layoutParams.x by 30.
                    layoutParams.x += rawX - lastRawX;
                    layoutParams.y += rawY - lastRawY;

                    windowManager.updateViewLayout(floatView, layoutParams);

                    lastRawX = rawX;
                    lastRawY = rawY;
                    break;
                case MotionEvent.ACTION_UP://抬起
                    int upX = (int) event.getRawX();
                    int upY = (int) event.getRawY();
                    // Compares screen down and up points; a 1-pixel difference already counts
                    // as a drag.
                    if (Math.abs(downX - upX) >= 1 || Math.abs(downY - upY) >= 1) {
                        moved = true;
                    }
                    break;
                default:
                    break;
            }

            // On up, true consumes the event so a drag does not also fire the click that returns
            // to the call.
            return moved;
        }
    }

    private static Intent serviceIntent;
    private static TXCloudVideoView floatVideoView;
    /**
     * Read by initFloatViews when the service is created, so showFloatWindowOfType must set it
     * before the service starts; any value other than "audio" shows video.
     */
    private static String avType = "video";
    /**
     * Set true when the service is started and false in onDestroy; showFloatWindow returns early
     * while it is true.
     */
    public static boolean floating = false;
    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;
    private View floatView;
    private LinearLayout callInfoView;
    private boolean moved;
    private int downX;
    private int downY;
    private int lastRawX;
    private int lastRawY;
    private Timer timer;
    private TextView timeText;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Order matters: addFloatWindow inflates floatView, which initFloatViews then searches for
        // its child views.
        addFloatWindow();
        initFloatViews();
        startTimer();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Removes the overlay so it does not stay on screen after the service stops.
        if (floatView != null) {
            windowManager.removeView(floatView);
            floatView = null;
        }
        floating = false;
    }

    public static void showFloatWindow(Activity activity) {
        // Each guard returns silently: a finishing or destroyed activity, a window already
        // floating, or no TRTCMainActivity on the activity stack.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        if (floating) return;
        if (ActivityStack.getInstance().findBySimpleName("TRTCMainActivity") == null) return;
        // Without overlay permission the window cannot be added, so permission is requested first
        // and the service starts only once it is granted.
        if (!PermissionUtils.isGrantedDrawOverlays()) {
            ToastUtils2.showLong("需要打开悬浮窗权限");
            PermissionUtils.requestDrawOverlays(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    startFloatService(activity);
                }

                @Override
                public void onDenied() {
                    ToastUtils2.showLong("需要打开悬浮窗权限");
                }
            });
        } else {
            startFloatService(activity);
        }
    }

    public static void showFloatWindowOfType(Activity activity, String avType) {
        FloatVideoWindowService.avType = avType;
        showFloatWindow(activity);
    }

    private static void startFloatService(Activity activity) {
        AppLog.log("FloatVideoWindowService: startFloatService");
        serviceIntent = new Intent(activity, FloatVideoWindowService.class);
        activity.startService(serviceIntent);
        activity.startActivity(new Intent("com.alleno.njszyy_hospital.home_activity"));

        floating = true;
        KeepAliveService.startKeepAlive(activity);
    }

    public static void stopFloatService(Context context) {
        AppLog.log("FloatVideoWindowService: stopService: startIntent = " + serviceIntent);
        // Skips stopping the service when no start intent was recorded, but the keep-alive is
        // stopped either way; floating is reset by onDestroy, not here.
        if (serviceIntent != null) {
            context.stopService(serviceIntent);
        }
        KeepAliveService.stopKeepAlive(context);
    }

    public class LocalBinder extends Binder {
    }

    private void addFloatWindow() {
        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        layoutParams = createLayoutParams();

        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.x = 0;
        // With left-top gravity, x and y are offsets from the screen's top-left corner, so the
        // window starts at the left edge halfway down.
        layoutParams.y = windowManager.getDefaultDisplay().getHeight() / 2;

        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        floatView = inflater.inflate(R.layout.meeting_float_video_layout, null);

        windowManager.addView(floatView, layoutParams);
    }

    private WindowManager.LayoutParams createLayoutParams() {
        // Also assigns the field, which addFloatWindow then sets again from the returned value.
        layoutParams = new WindowManager.LayoutParams();

        // From Android O on, overlay windows need TYPE_APPLICATION_OVERLAY; older versions use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        // Not focusable and not touch-modal, so key input and touches outside the small window
        // still go to whatever is behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.TRANSPARENT;

        return layoutParams;
    }

    private void initFloatViews() {
        callInfoView = floatView.findViewById(R.id.ll_call_info);
        floatVideoView = floatView.findViewById(R.id.float_video_view);
        timeText = floatView.findViewById(R.id.tv_time);

        FrameLayout container = floatView.findViewById(R.id.fl_root);
        ImageView ivAvType = floatView.findViewById(R.id.iv_av_type);

        // Only "audio" switches to the call-info layout; every other type, including the default
        // "video", shows the video view.
        if ("audio".equals(avType)) {
            callInfoView.setVisibility(View.VISIBLE);
            floatVideoView.setVisibility(View.GONE);
            container.setBackgroundResource(R.drawable.bg_corner_white);
            ivAvType.setImageResource(R.drawable.icon_audio);
        } else {
            callInfoView.setVisibility(View.GONE);
            floatVideoView.setVisibility(View.VISIBLE);
            container.setBackgroundResource(R.drawable.bg_corner_white);
            ivAvType.setImageResource(R.drawable.icon_video);
        }
        ivAvType.setColorFilter(getColor(R.color.tx_colorPrimary));

        container.setOnTouchListener(new DragTouchListener());

        // Fires only when DragTouchListener did not report a drag.
        container.setOnClickListener(view -> CCAVFloatHelper.backToCall(FloatVideoWindowService.this));

        setupTrtcVideo();
    }

    private void setupTrtcVideo() {
        // Cleared first so only the view attached below is shown in the container.
        floatVideoView.removeAllViews();

        TRTCVideoViewLayout videoLayout = CCAVFloatHelper.videoLayout;

        // prefer the remote user's view, fall back to the first one
        CusVideoView videoView = videoLayout.findVideoView(CCAVFloatHelper.remoteUserId);
        if (videoView == null) {
            videoView = videoLayout.getVideoViewAt(0);
        }
        CCAVFloatHelper.attachVideoView(videoView, floatVideoView);

        TRTCCloud trtcCloud = TRTCCloud.sharedInstance(this);
        // Registered on the shared engine instance, so it handles the room's user events while the
        // window is up.
        trtcCloud.setListener(new TRTCCloudListener() {
            @Override
            public void onUserExit(String userId, int reason) {
                AppLog.log("FloatVideoWindowService: " + String.format("onUserExit: userId=%s reason=%s", userId, reason));

                // Only the tracked remote user's exit ends the call: the window service stops, the
                // room is left, and the call activity is finished when its name is known.
                if (TextUtils.equals(CCAVFloatHelper.remoteUserId, userId)) {
                    stopFloatService(FloatVideoWindowService.this);

                    trtcCloud.exitRoom();

                    if (CCAVFloatHelper.callActivityName != null) {
                        ActivityStack.getInstance().finishActivity(ActivityStack.getInstance().findBySimpleName(CCAVFloatHelper.callActivityName));
                    }
                }
            }

            @Override
            public void onUserVideoAvailable(String userId, boolean available) {
                super.onUserVideoAvailable(userId, available);
                AppLog.log("FloatVideoWindowService: " + String.format("onUserVideoAvailable: userId=%s available=%s", userId, available));
            }
        });
    }

    private void startTimer() {
        Handler handler = new Handler(Looper.getMainLooper());
        timer = new Timer();
        // Runs immediately and then every 1000 ms until onDestroy cancels it.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // startTime is used as epoch seconds, since it is subtracted from
                // currentTimeMillis divided by 1000.
                long startTime = CCAVFloatHelper.startTime;
                long curTime = System.currentTimeMillis() / 1000;
                long seconds = curTime - startTime;
                // Minutes and seconds, e.g. 125 s gives "02:05"; minutes are not wrapped into
                // hours, so 6000 s gives "100:00".
                String timeString = String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
                // The timer thread must not touch views, so the text update is posted to the main
                // thread.
                handler.post(() -> updateText(timeString));
            }

            private void updateText(String timeString) {
                if (timeText != null) {
                    timeText.setText(timeString);
                }
            }
        }, 0, 1000);
    }
}
