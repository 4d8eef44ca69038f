/*
 * Wraps a Compose tab strip in a FrameLayout so XML layouts can host it: init builds a ComposeView
 * that renders tabLayout with itemsShow and passes each Int the callback reports on to onSelected.
 */
package com.alleno.prototype.widget.compose

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.e4_2
import androidx.lifecycle.z_2

import com.alleno.prototype.R

import widget.compose.CusTabBean
import composables.tabLayout

class CusTabLayout constructor(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    /**
     * A val handed to tabLayout once, so the composable is always given this one instance.
     */
    val itemsShow: z_2<List<CusTabBean>> = z_2()
    /**
     * Defaults to a no-op; the content lambda reads this property on every callback, so assigning
     * it after construction still takes effect.
     */
    var onSelected: ((Int) -> Unit) = {

    }

    init {
        val mCv = ComposeView(context).apply {
            setViewCompositionStrategy(
                e4_2.c_2.b
            )
            setContent {
                tabLayout(itemsShow) {
                    onSelected.invoke(it)
                }
            }
            id = R.id.cus_tab_layout
        }
        addView(mCv)
    }

}
