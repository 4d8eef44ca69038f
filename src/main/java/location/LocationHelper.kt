package location

import android.Manifest
import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.alleno.prototype.network.callback.MyResponseCallback
import com.alleno.txutils.ktx.toJson2
import com.alleno.txutils.network.exception.TxException
import com.alleno.txutils.network.model.HttpResultNew
import com.alleno.txutils.network.model.LocationInfoBean
import com.alleno.txutils.util.LocationHelper as CommonLocationHelper
import com.alleno.txutils.util.PermissionRequest2
import com.alleno.txutils.util.ToastUtils2
import app.consult.ui.ConsultApi
import app.session.UserSession
import app.log.AppLog
import retrofit2.Call
import java.lang.ref.WeakReference

object LocationHelper {
    private var request: Call<Any>? = null

    /**
     * Held weakly so the helper never keeps a finished activity alive.
     */
    private var activityRef: WeakReference<Activity>? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reposts itself every five minutes until the activity is collected or stop() runs.
     */
    private val locationRunnable = object : Runnable {
        override fun run() {
            val activity = activityRef?.get()
            // The activity is gone, so stop() ends the loop and no further post is made.
            if (activity == null) {
                stop()
                return
            }
            CommonLocationHelper.getInstance().requestAddress(activity) {
                handleLocation(it)
            }
            // 60 * 1000 * 5 = 300,000 ms, one fix every five minutes.
            handler.postDelayed(this, 60 * 1000 * 5L)
        }
    }

    private fun handleLocation(bean: LocationInfoBean?) {
        bean ?: return
        AppLog.info("当前定位: ${bean.toJson2()}")
        sendLocation(bean.lon, bean.lat, bean.address)
    }

    private fun sendLocation(lon: Double, lat: Double, address: String?) {
        // A logged-out user ends the loop at the next fix instead of reporting.
        if (!UserSession.isLoggedIn()) {
            stop()
            return
        }
        // Only the latest call is kept, so stop() cancels just that one.
        request = ConsultApi.reportLocation(
            lon.toString(),
            lat.toString(),
            address,
            object : MyResponseCallback<HttpResultNew<Any>>() {
                override fun onSuccess(result: HttpResultNew<Any>) {
                    // A non-zero result code is shown to the user like a network error.
                    if (result.code != 0) {
                        onError(TxException(result))
                    }
                }

                override fun onError(e: TxException) {
                    ToastUtils2.showShort(e.detailMessage)
                }
            }
        )
    }

    fun start(activity: Activity) {
        activityRef = WeakReference(activity)
        PermissionRequest2.with(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ).setGrantListener(object : PermissionRequest2.PermissionListener {
            override fun onGranted() {
                // Removing first keeps a single loop when start() is called again.
                handler.removeCallbacks(locationRunnable)
                handler.post(locationRunnable)
            }

            override fun onDenied() {
            }
        }).request()
    }

    fun stop() {
        handler.removeCallbacks(locationRunnable)
        request?.cancel()
        request = null
        activityRef?.clear()
        activityRef = null
    }
}
