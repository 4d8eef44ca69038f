/*
 * Connects the IM UI kit's location interface to PickPositionActivity. openMap opens the display
 * mode, and requestLocation launches the pick mode for a result and passes the picked coordinates
 * and address to the kit's callback.
 */
package com.alleno.prototype.module.session.provider

import android.content.Context
import android.content.Intent
import app.media2.IntentLauncher
import com.alleno.prototype.module.session.location.activity.PickPositionActivity
import com.alleno.txutils.network.model.LocationInfoBean
import com.netease.nim.uikit.api.model.location.LocationProvider

class NimSysLocationProvider : LocationProvider {
    override fun openMap(context: Context?, lat: Double, lng: Double, address: String?) {
        PickPositionActivity.showMap(lng, lat, address)
    }

    override fun requestLocation(context: Context?, callback: LocationProvider.Callback) {
        IntentLauncher
            .startForResult(Intent(context, PickPositionActivity::class.java)) { intent ->
                intent?.apply {
                    (getSerializableExtra("key_location") as? LocationInfoBean)?.let {
                        // The callback runs only when the result carries a LocationInfoBean under
                        // "key_location", so a cancelled pick never calls it.
                        callback.onSuccess(it.lon, it.lat, it.address)
                    }
                }
            }

    }
}
