/*
 * Extends the Tencent cloud video view with public mutable fields that hold per-view binding and
 * playback state, such as the user id, playing and self flags, and a position index. It overrides
 * three view calls so that they only write a debug log under the "trtc" tag.
 */
package com.alleno.ccvideolibrary

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.LogUtils
import com.tencent.rtmp.ui.TXCloudVideoView

class CusVideoView : TXCloudVideoView {
    var mWaitBindGroup: ViewGroup? = null
    var mSurfaceView: SurfaceView? = null
    var mIsPlaying = false
    var mIsSelfView = false
    var mUserId: String? = null
    var mNeedAttach = false
    var pos = 0

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    // These overrides only log; the view keeps its z-order and visibility.
    override fun bringChildToFront(child: View) {
        LogUtils.dTag("trtc","bringChildToFront")
    }
    override fun bringToFront() {
        LogUtils.dTag("trtc","bringToFront")
    }

    override fun setVisibility(visibility: Int) {
        // The requested value is dropped, and only a boolean is logged: true for VISIBLE, false
        // for both INVISIBLE and GONE.
        LogUtils.dTag("trtc", visibility == View.VISIBLE)
    }

    companion object
}
