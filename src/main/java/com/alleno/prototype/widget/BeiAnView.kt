/*
 * Text view that shows the filing number from a string resource as small, centred grey text, or
 * hides itself when that resource is empty. A tap opens the filing lookup site. A long press
 * passes the number and a toast message to logAndToast.
 */
package com.alleno.prototype.widget

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ConvertUtils
import com.alleno.prototype.R
import com.alleno.txutils.ktx.logAndToast
import com.alleno.txutils.ktx.openUrl

class BeiAnView
@JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : AppCompatTextView(context, attrs) {

    init {

        val url = StringUtils.getString(R.string.BEI_AN_NO)

        // An empty resource means there is no number to show, so the view becomes GONE and takes
        // no layout space.
        if (!TextUtils.isEmpty(url)) {
            visibility = View.VISIBLE
            setBackgroundColor(Color.TRANSPARENT)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            setTextColor(ColorUtils.getColor(R.color.gray_666))
            gravity = Gravity.CENTER

            setText(String.format("ICP备案号：%s >", url))
            setOnLongClickListener {
                logAndToast(url, "ICP备案号已复制")
                true
            }

            setOnClickListener {
                "https://beian.miit.gov.cn/".openUrl()
            }

            // The posted runnable applies 10dp padding on every side after construction has
            // finished.
            post {
                ConvertUtils.dp2px(10f).let {
                    setPadding(it, it, it, it)
                }
            }
        } else {
            visibility = View.GONE
        }
    }
}
