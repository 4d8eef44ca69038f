/*
 * Round red dot image whose visibility follows the shared app view model's loading flag: visible
 * when true, gone when false. It observes that flag from attach to detach through the view tree's
 * lifecycle owner. Each constructor paints the red circle.
 */
package com.alleno.prototype.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.lifecycle.Observer
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.viewmodel.AppViewModelHolder

class UpdateRedDotView : ImageFilterView {

    private val loadingObserver = Observer<Boolean> {
        visibility = if (it) View.VISIBLE else View.GONE
    }

    constructor(context: Context) : super(context) {
        setBackgroundColor(Color.RED)
        // A roundPercent of 1 rounds the corners fully, turning the red square into a circle or
        // pill.
        roundPercent = 1f
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setBackgroundColor(Color.RED)
        roundPercent = 1f
    }

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        setBackgroundColor(Color.RED)
        roundPercent = 1f
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        findViewTreeLifecycleOwner()?.let { owner ->
            AppViewModelHolder.getViewModel()?.loading?.observe(owner, loadingObserver)
        }
    }

    override fun onDetachedFromWindow() {
        // Removing the observer here pairs with the observe call in onAttachedToWindow, so the
        // LiveData stops notifying this view once it leaves the window.
        AppViewModelHolder.getViewModel()?.loading?.removeObserver(loadingObserver)
        super.onDetachedFromWindow()
    }
}
