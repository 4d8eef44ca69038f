/*
 * Base for dialogs shown over the current top activity. onCreate sets the subclass's layout as
 * content, then sizes and places the window by dialogPos, and only after that calls initView.
 * Bottom docks full-width at the screen bottom with the TxAnimBottom animation, and Center fixes
 * the view width. showDialog applies cancellability before show.
 */
package com.alleno.txutils.base.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager

import androidx.activity.ComponentDialog

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.alleno.txutils.R

/**
 * The top activity is fetched once at construction, so the dialog belongs to whichever activity is
 * on top at that moment.
 */
abstract class BaseDialog @JvmOverloads constructor(var dialogPos: DialogPos = DialogPos.Center) :
    ComponentDialog(ActivityUtils.getTopActivity(), R.style.CornerDialog), DialogContent {

    init {
        // Must run before content is set, because Android throws if a window feature is requested
        // after setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layout
        setContentView(view)
        /*
        设置窗口大小
        */
        if (DialogPos.Bottom == dialogPos) {
            val dialogWindow = window
            if (null != dialogWindow) {
                // 获取dialog展示位置
                val lp = dialogWindow.attributes
                // 设置出现的方式
                lp.windowAnimations = R.style.TxAnimBottom
                //屏幕宽
                lp.width = WindowManager.LayoutParams.MATCH_PARENT
                // 包裹内容
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT
                // 设置 dialog 展示在屏幕下方
                lp.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                // 重新设置 dialog
                dialogWindow.attributes = lp
            }

        } else {
            // Width is 80% of the shorter screen side, e.g. a 1080x2400 screen gives min 1080 *
            // 0.8 = 864 px.
            val params = view.layoutParams
            params.width =
                (Math.min(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()) * 0.8).toInt() //dialog宽度
            view.layoutParams = params
        }
        initView()

    }

    /**
     * One flag drives both settings, so back-press and outside-touch dismissal are enabled or
     * disabled together.
     */
    fun showDialog(cancel: Boolean) {
        setCancelable(cancel)
        setCanceledOnTouchOutside(cancel)
        show()
    }
    fun showDialog(){
        showDialog(true)
    }
}
