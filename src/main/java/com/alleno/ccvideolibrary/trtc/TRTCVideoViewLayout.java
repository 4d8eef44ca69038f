package com.alleno.ccvideolibrary.trtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.alleno.ccvideolibrary.CusVideoView;

import java.util.ArrayList;
import java.util.List;

/** The call screen's video grid: one CusVideoView per user in the room, in joining order. */
public class TRTCVideoViewLayout extends FrameLayout {

    public TRTCVideoViewLayout(Context context) {
        super(context);
    }

    public TRTCVideoViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private List<CusVideoView> videoViews() {
        List<CusVideoView> list = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CusVideoView) {
                list.add((CusVideoView) child);
            }
        }
        return list;
    }

    /** The view showing userId, or null when that user has none here. */
    public CusVideoView findVideoView(String userId) {
        if (userId == null) {
            return null;
        }
        for (CusVideoView view : videoViews()) {
            if (userId.equals(view.getMUserId())) {
                return view;
            }
        }
        return null;
    }

    /** The index-th video view, or null past the end. */
    public CusVideoView getVideoViewAt(int index) {
        List<CusVideoView> list = videoViews();
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }
}
