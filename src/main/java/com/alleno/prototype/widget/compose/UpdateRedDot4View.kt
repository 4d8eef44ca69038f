/*
 * Hosts a Compose slot inside a FrameLayout: init creates a ComposeView whose content is the
 * updateRedDotSlot lambda read from UpdateRedDotSingletons.
 */
package com.alleno.prototype.widget.compose

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

import com.alleno.prototype.R

import widget.compose.UpdateRedDotSingletons

class UpdateRedDot4View constructor(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {
    init {
        val mCv = ComposeView(context).apply {
            // Disposes the composition only when the view-tree lifecycle owner is destroyed, so
            // detaching and re-attaching keeps it alive.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            val instance = UpdateRedDotSingletons
            setContent(instance.updateRedDotSlot)
            id = R.id.cv_update_red_dot
        }
        addView(mCv)
    }
}
