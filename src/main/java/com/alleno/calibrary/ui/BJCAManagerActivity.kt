/*
 * Screen for managing the locally held signing certificate: downloading it, opening the
 * handwritten-seal editor, clearing it, toggling password-free signing and signing by scan. Every
 * action goes through the BjcaSignHelper singleton, and most first ask checkCert whether a
 * certificate exists. The password-free switch mirrors whether a pin is saved, and the handlers
 * keep it in step when a pin is saved or cleared or certificates are removed. Each handler takes
 * the success branch only when the result's error code equals "0x00000000".
 */
package com.alleno.calibrary.ui

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import app.ca.bjca.BjcaSignHelper

import cn.org.bjca.signet.coss.bean.CossReqCertResult

import com.blankj.utilcode.util.StringUtils
import com.alleno.calibrary.R
import com.alleno.txutils.activity.BaseTitleActivity
import com.alleno.txutils.util.JsonHelper
import com.alleno.txutils.util.ToastUtils2
import com.alleno.txutils.widget.CusDialog

/**
 *
 * @Description: BJCA数字证书管理activity
 *
 */

class BJCAManagerActivity : BaseTitleActivity() {

    override fun getViewByXml(): Int {
        return R.layout.activity_bjca_manager
    }

    override fun setTitleName(titleName: TextView) {
        titleName.text = "电子签名"
    }

    override fun initData() {

    }

    override fun initView() {
        // Looked up once so that the clear-certificate and password-free handlers below update
        // this same switch.
        val swNoPin: SwitchCompat = findViewById<SwitchCompat>(R.id.switch_no_pin)!!

        // 下载证件
        findViewById<View>(R.id.ll_cart_down)!!.setOnClickListener {
            downloadCert()
        }

        //　手写签章
        findViewById<View>(R.id.ll_cart_draw_sign)!!.setOnClickListener {
            BJCASignEditActivity.launch(this)
        }

        // 清除证书
        findViewById<View>(R.id.ll_cart_clear_sign)!!.setOnClickListener {
            val dialog = CusDialog(this)
            dialog.setTitleText("提示")
            dialog.setContent("确定清除本地证书？")
            dialog.setConfirmButton("确定") { confirmDialog, _ ->
                confirmDialog.dismiss()
                BjcaSignHelper.getInstance().clearCerts(this)
                ToastUtils2.showShort("本地证书已清除")
                // The switch is unchecked right after clearCerts, so the screen stops showing
                // password-free signing as on.
                swNoPin.isChecked = false
            }
            dialog.setCancelButton("取消", null)
            dialog.showDialog(false)
        }

        // 免密签字
        swNoPin.isChecked = !TextUtils.isEmpty(BjcaSignHelper.getInstance().getPin())
        findViewById<View>(R.id.ll_cart_no_pin)!!.setOnClickListener {
            // The switch's current state picks the action: unchecked starts enabling, checked asks
            // to disable.
            if (!swNoPin.isChecked /* 打开免密 */) {
                // Enabling requires a certificate; without one, only a toast asks the user to
                // download it first.
                BjcaSignHelper.getInstance().checkCert(this) { ifHasCert, errMsg ->
                    if (ifHasCert) {
                        val mssp = BjcaSignHelper.getInstance().getMsspId(this)
                        // The challenge is made for the account's msspId, and its result supplies
                        // both the errCode and the pin to keep.
                        BjcaSignHelper.getInstance().getCossApi().cossSignChallengePinBackPin(this, mssp, "") { result ->
                            if (TextUtils.equals("0x00000000", result.errCode)) {
                                swNoPin.isChecked = true
                                ToastUtils2.showLong("免密开启成功")
                                // Saving the pin is what makes the switch start checked the next
                                // time this screen opens, through getPin above.
                                BjcaSignHelper.getInstance().savePin(result.pin)
                            } else {
                                val errDialog = CusDialog(this)
                                errDialog.setTitleText("提示")
                                errDialog.setContent("免密开启失败(${result.errMsg})")
                                errDialog.setButtonsVisibility(View.GONE)
                                errDialog.setConfirmButton("确定", null)
                                errDialog.showDialog(false)
                            }
                        }

                    } else {
                        ToastUtils2.showShort("本地证书不存在，请先下载")
                    }
                }

            } else {
                // Disabling is confirmed first: on confirm, the switch is unchecked and the stored
                // pin is cleared, while cancel leaves both unchanged.
                val dialog = CusDialog(this)
                dialog.setTitleText("提示")
                dialog.setContent("确定关闭免密签名？")
                dialog.setConfirmButton("确定") { confirmDialog, _ ->
                    confirmDialog.dismiss()
                    swNoPin.isChecked = false
                    BjcaSignHelper.getInstance().clearPin()
                }
                dialog.setCancelButton("取消", null)
                dialog.showDialog(false)
            }

        }

        // 扫一扫签名
        findViewById<View>(R.id.ll_cart_scan_sign)!!.setOnClickListener {
            // The certificate check and the signing run in one call, with the "qr" mode and null
            // data; the returned code decides which dialog appears.
            BjcaSignHelper.getInstance().checkCertAndSign(this, "qr", null) { returnCode, returnMessage, originData ->
                when (returnCode) {
                    "0x00000000" -> {
                        val resultDialog = CusDialog(this)
                        resultDialog.setTitleText("提示")
                        resultDialog.setContent("扫一扫签名成功")
                        resultDialog.setButtonsVisibility(View.GONE)
                        resultDialog.setConfirmButton("确定", null)
                        resultDialog.showDialog(false)
                    }
                    "0x11000001" -> {
                        // no dialog for this result code
                    }
                    else -> {
                        // Any code other than the two matched above shows a failure dialog with
                        // returnMessage appended, while "0x11000001" ends with no feedback.
                        val resultDialog = CusDialog(this)
                        resultDialog.setTitleText("提示")
                        resultDialog.setContent("扫一扫签名失败，$returnMessage")
                        resultDialog.setButtonsVisibility(View.GONE)
                        resultDialog.setConfirmButton("确定", null)
                        resultDialog.showDialog(false)
                    }
                }

            }
        }
    }


    /**
     * A certificate is requested only when checkCert reports none, so a tap while a valid
     * certificate is present makes no new request and just shows a status dialog.
     */
    private fun downloadCert() {
        BjcaSignHelper.getInstance().checkCert(this) { ifHasCert, errMsg ->

            if (ifHasCert) {
                val tipDialog = CusDialog(this)
                tipDialog.setTitleText("提示")
                tipDialog.setContent("证书已下载且状态正常")
                tipDialog.setButtonsVisibility(View.GONE)
                tipDialog.setConfirmButton("确定", null)
                tipDialog.showDialog(false)
            } else {
                //未存在证书则直接下载
                BjcaSignHelper.getInstance().applyCert(this) { _, msg, resultJson ->
                    val reqCertResult: CossReqCertResult? = JsonHelper.fromJsonClass(resultJson, CossReqCertResult::class.java)
                    // If parsing resultJson yields null, the safe calls make this check fail and
                    // the toast falls back to the callback's msg.
                    if (StringUtils.equals("0x00000000", reqCertResult?.errCode)) {
                        ToastUtils2.showShort("证书下载成功")
                    } else {
                        ToastUtils2.showShort(reqCertResult?.errMsg ?: msg)
                    }
                }
            }
        }
    }

    companion object {

        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, BJCAManagerActivity::class.java))
        }
    }
}
