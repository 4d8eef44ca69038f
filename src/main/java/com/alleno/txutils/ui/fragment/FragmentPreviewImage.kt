/*
 * Displays one image url in a zoomable PhotoView page; a tap closes the hosting activity and a
 * long press offers a one-item dialog that saves the image. The url travels only through the
 * arguments set by newInstance, is read in onViewCreated, and is handed on to ImageEncoder, whose
 * callback reports the outcome as a toast.
 */
package com.alleno.txutils.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.alleno.txutils.R
import com.alleno.txutils.ktx.loadImage
import com.alleno.txutils.util.ImageEncoder
import com.alleno.txutils.util.ToastUtils2
import com.luck.picture.lib.photoview.PhotoView
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog

/**
 * 实现点击任意位置关闭
 * 长按保存照片
 */
class FragmentPreviewImage : Fragment() {
    private var photoView: PhotoView? = null

    companion object {
        /**
         * create a new instance of this class
         * @param url 链接
         */
        fun newInstance(url: String): FragmentPreviewImage {
            val fragment = FragmentPreviewImage()
            val args = Bundle()
            args.putString("url", url)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_preview_image, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        photoView = view.findViewById(R.id.iv)
        // Null when the fragment was not built through newInstance; it is still passed as is to
        // loadImage and to the save dialog.
        val url = arguments?.getString("url")
        photoView?.let {
            it.loadImage(url)
        }
        photoView?.setOnClickListener { v: View ->
            finishOnClick(
                v
            )
        }
        photoView?.setOnLongClickListener { showSaveDialog(url) }
    }

    private fun finishOnClick(v: View) {
        // Finishes the whole host activity, not just this page.
        requireActivity().finish()
    }

    private fun showSaveDialog(url: String?): Boolean {
        // Returns false without showing a dialog when the fragment is detached.
        val context = context ?: return false
        MaterialDialog.Builder(context).itemsColorRes(R.color.black).items("保存到相册")
            .itemsCallback { dialog, view, which, text ->
                saveImage(
                    context,
                    url,
                    dialog,
                    view,
                    which,
                    text
                )
            }.show()
        // Returning false leaves the long press unconsumed for the view's own touch handling.
        return false
    }

    /**
     * 保存图片到相册
     * @param url
     */
    private fun saveImage(
        context: Context,
        url: String?,
        dialog: MaterialDialog?,
        view: View?,
        which: Int,
        text: CharSequence?
    ) {
        when (which) {
            // which is the index of the tapped item; the dialog lists one item, so only 0 can
            // arrive, and it starts loading and saving the image.
            0 -> //下载
                ImageEncoder.loadBitmapFromUrl(context, url, SaveResultCallback())
        }
    }

    class SaveResultCallback : ImageEncoder.ImageLoadCallback {
        override fun error(message: String?) {
            ToastUtils2.showShort(message)
        }

        override fun success(message: String?) {
            // Shows a fixed text and ignores the message passed in.
            ToastUtils2.showShort("保存成功")
        }
    }
}
