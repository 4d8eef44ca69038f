/*
 * Shows the user's stored seal image and lets them replace it with a new handwritten one. The
 * picture arrives as Base64 text, both when it is fetched on open and when it is returned after an
 * edit, and showSignImage decodes it into the ImageView or hides the view. The title-bar action
 * starts the handwriting flow for the current msspId. launch checks for a certificate before
 * opening the screen.
 */
package com.alleno.calibrary.ui

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import app.ca.bjca.BjcaSignHelper

import cn.org.bjca.signet.coss.enums.SetSignImgType

import com.blankj.utilcode.util.StringUtils
import com.alleno.calibrary.R
import com.alleno.txutils.activity.BaseTitleActivity
import com.alleno.txutils.util.ToastUtils2

/**
 *
 * @Description: 个人签章编辑
 *
 */

class BJCASignEditActivity : BaseTitleActivity() {
    override fun getViewByXml(): Int {
        return R.layout.activity_bjca_sign_edit
    }

    override fun setTitleName(titleName: TextView) {
        titleName.text = "查看 / 修改个人签章"
        tvRight.visibility = View.VISIBLE
        tvRight.text = "修改"
        tvRight.setOnClickListener {
            uploadSignature()
        }
    }

    override fun initData() {
        // A null or empty result is handled by showSignImage, which hides the image.
        BjcaSignHelper.getInstance().fetchSignPic(this) { signPicBase64 -> showSignImage(signPicBase64) }
    }

    override fun initView() {

    }

    private fun showSignImage(signImage: String?) {
        val imageSign: ImageView = findViewById<ImageView>(R.id.ivSignShow)!!
        // Both null and empty input take the else branch, which hides the view and tells the user
        // that no seal image is set.
        if (signImage?.isNotEmpty() == true) {
            val imageBytes = Base64.decode(signImage, Base64.DEFAULT)
            imageSign.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size))
            imageSign.visibility = View.VISIBLE
        } else {
            imageSign.visibility = View.GONE
            ToastUtils2.showShort("用户个人签章图片未设置～")
        }
    }

    private fun uploadSignature() {
        val msspId = BjcaSignHelper.getInstance().getMsspId(this)
        // On success, the image in the result replaces the shown one without a refetch; otherwise,
        // errMsg is toasted and the current image stays.
        BjcaSignHelper.getInstance().getCossApi().cossSetSignatureImage(this, msspId, SetSignImgType.SET_HANDWRITING) { result ->
            if (StringUtils.equals(result.errCode, "0x00000000")) {
                showSignImage(result.image)
            } else {
                ToastUtils2.showShort(result.errMsg)
            }
        }
    }

    companion object {


        /**
         * The certificate check runs before the activity starts; when no certificate is found,
         * only checkCert's errMsg is shown.
         */
        fun launch(activity: Activity) {
            // 检查证书是否存在
            BjcaSignHelper.getInstance().checkCert(activity) { ifHasCert, errMsg ->
                if (ifHasCert) {
                    activity.startActivity(Intent(activity, BJCASignEditActivity::class.java))
                } else {
                    ToastUtils2.showShort(errMsg)
                }
            }
        }
    }
}
