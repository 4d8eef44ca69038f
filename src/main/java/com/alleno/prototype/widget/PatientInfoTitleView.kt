/*
 * Frame layout that inflates the patient info title layout as its only child and exposes it
 * through root for callers to fill in.
 */
package com.alleno.prototype.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.blankj.utilcode.util.ViewUtils
import com.alleno.prototype.R

class PatientInfoTitleView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet?
) : FrameLayout(context, attributeSet) {

    val root: View = ViewUtils.layoutId2View(R.layout.view_patient_info_title)

    init {
        addView(root)
    }
}
