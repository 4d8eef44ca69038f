/*
 * Wraps the Compose notification tip bar in a FrameLayout so XML layouts can use it, hosting it in
 * a single ComposeView that is added once in init.
 */
package com.alleno.txutils.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.alleno.txutils.R

class NotificationPermissionTipBar4View constructor(
    context: Context,
    attributeSet: AttributeSet?
) : FrameLayout(context, attributeSet) {
    init {
        addView(
            ComposeView(context).apply {
                // The composition is disposed when the view-tree lifecycle is destroyed, not when
                // the view is detached, so the bar's state survives temporary detachment.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent { NotificationPermissionTipBar() }
                id = R.id.cv_notification_tip_bar
            }
        )
    }
}
