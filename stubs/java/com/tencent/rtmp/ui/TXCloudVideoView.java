// Stand-in for Tencent's TRTC SDK (LiteAVSDK_TRTC is served, but its native library can't load on a host JVM, so the
// SDK is replaced whole): the view a user's video would be drawn in; no media is played here, so it stays empty.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
