/*
 * Shows the emergency call screen and keeps the first usable address fix for reporting. initData
 * starts an address request through LocationHelper whose callback runs updateLocation, which
 * refreshes the on-screen address each time but stores the address and coordinates only once. A
 * button press dials first and then reports whatever values are stored at that moment, and
 * onDestroy stops the locating begun in initData.
 */
package com.alleno.prototype.module.main.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.consult.ui.ConsultApi
import com.alleno.prototype.R
import com.alleno.prototype.common.base.BaseTitleActivity
import com.alleno.prototype.network.callback.MyResponseCallback
import com.alleno.txutils.network.exception.TxException
import com.alleno.txutils.network.model.HttpResultNew
import com.alleno.txutils.network.model.LocationInfoBean
import com.alleno.txutils.util.LocationHelper
import com.alleno.txutils.util.PhoneDialer

/**
 * Dials 110 or 120 on request and sends the held address and coordinates to
 * ConsultApi.reportLocation along with each call.
 */
class EmergencyCallActivity : BaseTitleActivity(), View.OnClickListener {
    private var currentLocationView: TextView? = null
    /**
     * Together with longitude and latitude, this is filled once by updateLocation; while it is
     * empty, updateLocation will still accept the next fix.
     */
    private var address: String = ""
    private var longitude: String = ""
    private var latitude: String = ""

    override fun getViewByXml(): Int {
        return R.layout.activity_emergency_call
    }

    override fun hasTitleBar(): Boolean {
        return true
    }

    override fun setTitleName(titleName: TextView) {
        titleName.text = "一键报警"
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_call)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_call_120)!!.setOnClickListener(this)
        currentLocationView = findViewById(R.id.tv_current_location)
    }

    override fun initData() {
        initLocation()
    }

    private fun initLocation() {
        // Every result of this request goes through updateLocation, and the stopLocating call in
        // onDestroy is its counterpart.
        LocationHelper.getInstance().requestAddress(this) { location -> this.updateLocation(location) }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_call -> {
                // The report sends the fields as they are at the moment of the press, so a press
                // before the first fix sends their initial values; both callbacks ignore the
                // outcome.
                this.dialNumber("110")
                ConsultApi.reportLocation(longitude, latitude, address, object : MyResponseCallback<HttpResultNew<*>>() {
                    override fun onSuccess(hrn: HttpResultNew<*>?) {

                    }

                    override fun onError(e: TxException) {

                    }
                })

            }
            R.id.tv_call_120 -> {
                this.dialNumber("120")
                ConsultApi.reportLocation(longitude, latitude, address, object : MyResponseCallback<HttpResultNew<*>>() {
                    override fun onSuccess(hrn: HttpResultNew<*>?) {

                    }

                    override fun onError(e: TxException) {

                    }
                })
            }
        }
    }

    private fun dialNumber(number: String) {
        PhoneDialer.dial(number)
    }

    private fun updateLocation(info: LocationInfoBean?) {
        val address = info?.address
        // Null results and results without an address are dropped. Every accepted address updates
        // the view, but only the first one is stored: if fixes with addresses A then B arrive, the
        // screen ends on B while a button press reports A with A's coordinates.
        if (info != null && !address.isNullOrEmpty()) {
            currentLocationView?.text = address
            if (this.address.isEmpty()) {
                this.address = address
                longitude = info.lon.toString()
                latitude = info.lat.toString()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the locating started by initLocation once the screen is destroyed.
        LocationHelper.getInstance().stopLocating()
    }

    companion object {

        fun start(activity: Activity) {
            val intent = Intent(activity, EmergencyCallActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
