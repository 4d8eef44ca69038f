/*
 * Shows a location on a map inside an embedded web fragment, in one of two modes picked from the
 * intent extras. With coordinates it shows the given point and address. Without them it shows a
 * send button, asks LocationHelper for the current address, and returns the located bean as the
 * activity result. Both paths end in loadMap, and locationInfoBean holds the location that the
 * send button hands back.
 */
package com.alleno.prototype.module.session.location.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FragmentUtils
import com.alleno.prototype.R
import com.alleno.prototype.common.base.BaseTitleActivity
import com.alleno.prototype.databinding.LayoutPickPosBinding
import com.alleno.prototype.module.mdt.HybridWebFragment
import com.alleno.prototype.module.mdt.model.HybridActivityParams
import com.alleno.txutils.ktx.setOnDebouncedClickListener
import com.alleno.txutils.ktx.showToast
import com.alleno.txutils.network.model.LocationInfoBean
import com.alleno.txutils.util.LocationHelper

class PickPositionActivity : BaseTitleActivity() {
    private lateinit var binding: LayoutPickPosBinding
    /**
     * Stays null in pick mode until the location callback delivers a bean, and the send handler
     * will not finish while it is null.
     */
    private var locationInfoBean: LocationInfoBean? = null
    lateinit var root: View

    override fun getViewByBinding(): ViewBinding {
        binding = LayoutPickPosBinding.inflate(layoutInflater)
        return binding
    }

    override fun initView() {
        // A missing extra reads as 0.0, and a zero in either coordinate selects pick mode, so lat
        // 0.0 with lon 116.4 is treated as having no coordinates.
        val lat = intent.getDoubleExtra("key_lat", 0.0)
        val lon = intent.getDoubleExtra("key_lon", 0.0)
        val address = intent.getStringExtra("key_address") ?: ""
        // Without coordinates the user picks the current location and sends it back
        if (lat == 0.0 || lon == 0.0) {
            tvRight.visibility = View.VISIBLE
            tvRight.text = "发送"
            tvRight.setOnDebouncedClickListener {
                // Tapping send before the location arrives only shows a toast and keeps the screen
                // open.
                if (locationInfoBean == null) {
                    "定位中".showToast()
                    return@setOnDebouncedClickListener
                }
                // The bean goes back under "key_location", which is the key NimSysLocationProvider
                // reads, so the two names must match.
                Intent().apply {
                    putExtra("key_location", locationInfoBean)
                    setResult(Activity.RESULT_OK, this)
                    finish()
                }
            }
            binding.tvAddress.text = "位置：定位中"
            // A null result is ignored, so the label keeps its locating text and send stays
            // blocked.
            LocationHelper.getInstance().requestAddress(this) {
                if (it != null) {
                    locationInfoBean = it
                    loadMap(it)
                }
            }
        } else {
            // Only the address and coordinates are filled, and the first four fields are empty
            // strings.
            locationInfoBean = LocationInfoBean("", "", "", "", address, lat, lon)
            loadMap(locationInfoBean)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun loadMap(data: LocationInfoBean?) {
        if (data == null) {
            return
        }
        val url = LocationHelper.getInstance().buildMapUrl(data.lat, data.lon, data.address)
        val fragment = HybridWebFragment.newInstance(HybridActivityParams().apply {
            this.hasTitleBar = false
            this.url = url
        })
        // Adds rather than replaces, so each call puts another fragment into container_map.
        FragmentUtils.add(supportFragmentManager, fragment, R.id.container_map)
        if (data.address.isBlank()) {
            binding.tvAddress.visibility = View.GONE
        } else {
            binding.tvAddress.visibility = View.VISIBLE
            binding.tvAddress.text = "位置：" + data.address
        }
    }

    override fun setTitleName(v: TextView?) {
        v?.text = "位置"
    }

    companion object {
        /**
         * Starts display mode with no result expected, and passing zero for either coordinate
         * would open pick mode instead.
         */
        fun showMap(lat: Double, log: Double, address: String?) {
            val bundle = Bundle()
            bundle.putDouble("key_lat", lat)
            bundle.putDouble("key_lon", log)
            bundle.putString("key_address", address)
            ActivityUtils.startActivity(bundle, PickPositionActivity::class.java)
        }
    }
}
