/*
 * Reads ConnectivityManager.activeNetwork directly, and the annotation limits callers to API 23
 * and above.
 */
package app.network.compat

import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import androidx.annotation.RequiresApi

/** 当前活动的默认网络，当未连接任何网络时为 null. */
@RequiresApi(Build.VERSION_CODES.M)
internal fun ConnectivityManager.getActive(): Network? {
  return activeNetwork
}
