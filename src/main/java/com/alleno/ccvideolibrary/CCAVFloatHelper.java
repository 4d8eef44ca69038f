package com.alleno.ccvideolibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.alleno.ccvideolibrary.service.FloatVideoWindowService;
import com.alleno.ccvideolibrary.trtc.TRTCVideoViewLayout;
import com.alleno.txutils.util.ActivityStack;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * What the call screen shares with the floating call window: its video grid, the remote user, the
 * call screen's simple class name and the call's start time (epoch seconds).
 */
public class CCAVFloatHelper {
    public static TRTCVideoViewLayout videoLayout;
    public static String remoteUserId;
    public static String callActivityName;
    public static long startTime;

    /** The grid view now shown in the float window. */
    private static CusVideoView floatingView;

    /** Moves videoView out of the grid into the float window's container. */
    public static void attachVideoView(CusVideoView videoView, TXCloudVideoView container) {
        if (videoView == null || container == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) videoView.getParent();
        if (parent != null) {
            parent.removeView(videoView);
        }
        videoView.setMWaitBindGroup(parent);
        floatingView = videoView;
        container.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Closes the float window, puts its video view back into the grid and brings the call screen to the front. */
    public static void backToCall(Context context) {
        FloatVideoWindowService.stopFloatService(context);
        CusVideoView view = floatingView;
        floatingView = null;
        if (view != null && view.getMWaitBindGroup() != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            view.getMWaitBindGroup().addView(view);
            view.setMWaitBindGroup(null);
        }
        Activity call = ActivityStack.getInstance().findBySimpleName(callActivityName);
        if (call != null) {
            Intent intent = new Intent(context, call.getClass());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(intent);
        }
    }
}
