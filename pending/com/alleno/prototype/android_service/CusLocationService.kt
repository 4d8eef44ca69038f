package com.alleno.prototype.android_service

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.SystemClock
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.alleno.prototype.network.callback.MyResponseCallback
import com.alleno.txutils.network.exception.TxException
import com.alleno.txutils.network.model.HttpResultNew
import com.alleno.txutils.util.PermissionUtil
import com.alleno.txutils.util.ToastUtils2
import api.AddressService
import privacy.PrivacyHelper
import app.log.AppLog
import retrofit2.Call
import java.lang.ref.WeakReference

/**
 * Holds process-wide location state; stop() must be given the same activity that registered the
 * receiver.
 */
object CusLocationService {

    /**
     * Weak reference, kept alive by mStrongClient while tracking; every use goes through get().
     */
    private var mLocationClient: WeakReference<AMapLocationClient>? = null

    private var mStrongClient: AMapLocationClient? = null

    private var mCall: Call<Any>? = null

    // Reports the position while allowed, otherwise shuts location tracking down
    private fun handleLocation(activity: Activity, location: AMapLocation) {
        if (PrivacyHelper.isAgreed()) {
            if (location.errorCode == 0) {
                // Only a fix with error code 0 is reported. mCall keeps just the latest request,
                // so stop() can cancel only that one.
                mCall = AddressService.notifyRealAddress(
                        location.longitude.toString(),
                        location.latitude.toString(),
                        AddressCallback()
                )
            }
        }else{
            stop(activity)
        }
    }

    /**
     * Both results are ignored; a failed report is simply dropped.
     */
    class AddressCallback : MyResponseCallback<HttpResultNew<Any>>() {

        override fun onError(e: TxException) {

        }

        override fun onSuccess(result: HttpResultNew<Any>) {

        }
    }

    class PermissionCallback(private val activity: Activity) : PermissionUtil.PermissionListener {

        override fun onGranted() {
            initAlarm(activity)
            alarm?.apply {
                alarmPi?.let {
                    // Wakes the device 2 s from now, then every 5 s, firing the LOCATION broadcast
                    // that restarts location.
                    setRepeating(
                            AlarmManager.ELAPSED_REALTIME_WAKEUP,
                            SystemClock.elapsedRealtime() + 2000,
                            5000,
                            it
                    )
                }
            }
            try {
                // These privacy calls must come before the client is constructed, or the
                // constructor throws and the catch below skips the rest of setup.
                AMapLocationClient.updatePrivacyShow(activity, true, true)
                AMapLocationClient.updatePrivacyAgree(activity, true)
                mLocationClient?.get()?.let {
                    it.stopLocation()
                    it.onDestroy()
                }
                mLocationClient = WeakReference(AMapLocationClient(activity).also { mStrongClient = it })
                //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
                // 设置定位参数
                val mOption = AMapLocationClientOption()
                mOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
                mOption.isNeedAddress = true
                // 300 * 1000 = 300000 ms, a five-minute interval between fixes.
                mOption.interval = 300 * 1000.toLong()
                //设置定位参数
                mLocationClient?.get()?.setLocationOption(mOption)
                AMapLocationClient.setApiKey("YOUR_AMAP_API_KEY")


                mLocationClient?.get()?.setLocationListener {
                    notifyLocation(activity, it)
                }
                mLocationClient?.get()?.startLocation()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onDenied() {
            ToastUtils2.showShort("调用位置被禁止")
        }

        private fun notifyLocation(context: Activity, location: AMapLocation) {
            AppLog.debug("当前定位: ${location.toStr()}")
            handleLocation(context,location)
        }
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag", "UnspecifiedImmutableFlag")
    private fun initAlarm(activity: Activity) {
        val intent = Intent()
        intent.action = "LOCATION";
        // The explicit package keeps this broadcast inside the app. Request code 0 with the same
        // intent maps repeated calls onto one PendingIntent.
        intent.setPackage(activity.packageName)
        alarmPi = PendingIntent.getBroadcast(activity, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        alarm = activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val dynamicFilter = IntentFilter()
        dynamicFilter.addAction("LOCATION")
        receiver?.let { old ->
            receiverOwner?.get()?.takeIf { !it.isDestroyed }?.unregisterReceiver(old)
        }
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.action == "LOCATION") {
                    mLocationClient?.let {
                        it.get()?.startLocation()
                    }
                }
            }
        }
        // From API 33 on, the not-exported flag stops other apps from sending LOCATION here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(receiver, dynamicFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            activity.registerReceiver(receiver, dynamicFilter)
        }
        receiverOwner = WeakReference(activity)

    }

    private var alarm: AlarmManager? = null
    private var alarmPi: PendingIntent? = null
    private var receiver: BroadcastReceiver? = null
    private var receiverOwner: WeakReference<Activity>? = null

    fun requestLocation(context: Activity) {
            PermissionUtil.permissions(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            ).callback(
                    PermissionCallback(context)
            ).request()
    }

    fun stop(activity: Activity) {
        mLocationClient?.let {
            it.get()?.stopLocation()
            it.get()?.onDestroy()
        }
        mStrongClient = null
        mCall?.cancel()
        alarm?.let {
            alarmPi?.let { it1 ->
                it.cancel(it1)
            }
        }
        // The receiver is cleared after unregistering, so a second stop() does not unregister it
        // again.
        receiver?.let {
            activity.unregisterReceiver(it)
            receiver = null
        }
    }
}
