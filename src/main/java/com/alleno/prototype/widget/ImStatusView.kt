/*
 * Banner that inflates the connection status layout and stays visible only while the shared app
 * view model's status is not logged in, logging in, connecting or syncing. It subscribes to that
 * status on attach, using the view tree's lifecycle owner, and unsubscribes on detach. Tapping the
 * layout asks IMTools to reconnect, with a 5000 ms debounce interval.
 */
package com.alleno.prototype.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.blankj.utilcode.util.ViewUtils
import com.alleno.prototype.R
import com.alleno.prototype.module.session.tools.IMTools
import com.alleno.txutils.ktx.setOnDebouncedClickListener
import com.netease.nimlib.sdk.StatusCode
import app.viewmodel.AppViewModelHolder

class ImStatusView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet?
) : FrameLayout(context, attributeSet) {

    val root: View = ViewUtils.layoutId2View(R.layout.layout_im_status)

    init {
        addView(root)

        root.findViewById<View>(R.id.container_root).let {
            it.setOnDebouncedClickListener(5000L) {
                IMTools.connectNIM(context, true)
            }
        }
    }

    /**
     * A null status or any status code other than these four shows the banner.
     */
    private val statusObserver = Observer<StatusCode?> {
        visibility =
            if (it == StatusCode.LOGINED || it == StatusCode.LOGINING || it == StatusCode.CONNECTING || it == StatusCode.SYNCING) View.GONE else View.VISIBLE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Without a lifecycle owner nothing is observed, so visibility keeps its initial value.
        findViewTreeLifecycleOwner()?.let { owner ->
            AppViewModelHolder.getViewModel()?.status?.observe(owner, statusObserver)
        }
    }

    override fun onDetachedFromWindow() {
        AppViewModelHolder.getViewModel()?.status?.removeObserver(statusObserver)
        super.onDetachedFromWindow()
    }
}
