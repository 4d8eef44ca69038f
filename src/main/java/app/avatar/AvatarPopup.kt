package app.avatar

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ViewUtils
import com.alleno.prototype.module.personal.activity.EditPhotoActivity
import com.alleno.prototype.module.personal.model.User
import com.alleno.prototype.network.callback.MyResponseCallback
import com.alleno.txutils.ServiceFactory
import com.alleno.txutils.network.callback.UpdateCallback
import com.alleno.txutils.network.exception.TxException
import com.alleno.txutils.network.model.HttpResultNew
import com.alleno.txutils.util.CameraCapture
import com.alleno.txutils.util.MediaFileHelper
import com.alleno.txutils.util.MediaPicker
import com.alleno.txutils.util.ToastUtils2
import com.netease.nim.uikit.R
import app.account.AccountApi
import app.image.ImageLoader2
import app.session.UserSession
import app.bus.RxBus
import user.api.UserApi
import event.AvatarEvent
import java.io.File
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONException
import org.json.JSONObject

/**
 * Bottom popup for changing the avatar. Picked or captured images go to EditPhotoActivity, whose
 * result comes back through onActivityResult and is then uploaded.
 */
class AvatarPopup(private val activity: Activity, private val headView: ImageView) {
    private lateinit var popupWindow: PopupWindow
    private var uploadCallback: UpdateCallback<String>? = null

    init {
        val inflate = ViewUtils.layoutId2View(R.layout.pop_upload_avatar)

        inflate.findViewById<TextView>(com.alleno.prototype.R.id.tvEditPhoto)?.setOnClickListener {
            onEditPhotoClick(it)
        }

        inflate.findViewById<TextView>(R.id.tvTakePhoto)?.setOnClickListener {
            onTakePhotoClick(it)
        }

        inflate.findViewById<TextView>(R.id.tvPickFromGallery)?.setOnClickListener {
            onPickFromGalleryClick(it)
        }

        inflate.findViewById<TextView>(R.id.tvCancel)?.setOnClickListener {
            onCancelClick(it)
        }

        // The last argument makes the popup focusable.
        popupWindow = PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.animationStyle = com.alleno.prototype.R.style.AnimBottom

        // Touches that no child view consumes land here and close the popup. Returning false
        // leaves the default touch handling in place.
        inflate.setOnTouchListener { v, event ->
            if (popupWindow.isShowing) {
                popupWindow.dismiss()
            }
            v.performClick()
            false
        }

        // Restores full window opacity however the popup was closed.
        popupWindow.setOnDismissListener { onPopupDismiss() }

        // The popup belongs to the avatar: a tap on it dims the window and shows the choices at the
        // bottom, as AvatarPicker shows its own.
        headView.setOnClickListener {
            setWindowAlpha(0.7f)
            popupWindow.showAtLocation(activity.findViewById<View>(android.R.id.content), Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        }
    }

    private fun onEditPhotoClick(view: View) {
        popupWindow.dismiss()
        val user = UserSession.getUserAs(User::class.java)
        EditPhotoActivity.start(activity, user.avatar, "1-1")
    }

    private fun onTakePhotoClick(view: View) {
        popupWindow.dismiss()
        takePhoto()
    }

    private fun onPickFromGalleryClick(view: View) {
        popupWindow.dismiss()
        pickFromGallery()
    }

    private fun onCancelClick(view: View) {
        popupWindow.dismiss()
    }

    private fun onPopupDismiss() {
        setWindowAlpha(1.0f)
    }

    private fun pickFromGallery() {
        MediaPicker.pickImage(object : MediaPicker.FileCallback {
            override fun onSuccess(file: File?) {
                LogUtils.dTag("setting", file)
                EditPhotoActivity.start(activity, file?.absolutePath, "1-1")
            }

            override fun onCancel() {

            }

        })
    }

    private fun takePhoto() {
        CameraCapture.captureImage(object : CameraCapture.CaptureCallback {
            override fun onSuccess(file: File?) {
                LogUtils.dTag("setting", file)
                // Nothing is started when the capture returns no file.
                file?.let {
                    EditPhotoActivity.start(activity, file.absolutePath, "1-1")
                }
            }

            override fun onCancel() {

            }
        })
    }

    private fun setWindowAlpha(alpha: Float) {
        val layoutParams = activity.window.attributes
        layoutParams.alpha = alpha
        activity.window.attributes = layoutParams
    }

    private fun uploadAvatar(file: File) {
        // A preset callback takes the result, and the profile update below is skipped.
        if (uploadCallback != null) {
            AccountApi.uploadAvatar(Uri.fromFile(file), uploadCallback)
            return
        }

        AccountApi.uploadAvatar(Uri.fromFile(file), object : UpdateCallback<String>() {
            override fun onError(e: TxException) {
                notifyUploadFailed()
            }

            // Second step: the uploaded file's URL is sent as {"avatar": url} to update the
            // profile.
            override fun onSuccess(url: String?) {
                val avatarJsonBody = JSONObject()
                try {
                    avatarJsonBody.put("avatar", url)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                val body = RequestBody.create(MediaType.parse("application/json"), avatarJsonBody.toString())
                ServiceFactory.getService(UserApi::class.java).updateAvatar(body)
                    .enqueue(AvatarUpdateCallback(url, this@AvatarPopup))
            }
        })
    }

    /**
     * On success, updates the stored user, posts an AvatarEvent, and reloads the head view with
     * the new URL.
     */
    class AvatarUpdateCallback(private val avatar: String?, private val popup: AvatarPopup) : MyResponseCallback<HttpResultNew<*>?>() {
        override fun onError(e: TxException) {
            popup.notifyUploadFailed()
        }

        override fun onSuccess(hrn: HttpResultNew<*>?) {
            ToastUtils2.showShort("头像修改成功")
            val userBean = UserSession.getUserAs(User::class.java)
            userBean.avatar = avatar
            UserSession.saveUser(userBean)

            val event = AvatarEvent()
            event.avatar = avatar
            RxBus.getInstance().post(event)

            ImageLoader2.loadImage(popup.activity, popup.headView, avatar)
            // The media cache directory is cleared after a success as well as after a failure.
            popup.notifyUploadFailed()
        }
    }

    /**
     * Deletes the whole media cache directory. Called from both the failure and success paths.
     */
    fun notifyUploadFailed() {
        MediaFileHelper.deleteFile(MediaFileHelper.getMediaCacheDir())
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 102 with RESULT_OK is handled. The edited image path arrives in the
        // "fileName" extra.
        if (requestCode != 102 || resultCode != Activity.RESULT_OK) {
            return
        }
        val path = data?.getStringExtra("fileName")
        // A missing path means no upload.
        if (path != null) {
            uploadAvatar(File(path))
        }
    }
}
