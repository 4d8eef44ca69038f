/*
 * Forwards to registerDefaultNetworkCallback (API 24+); pass the same callback to
 * unregisterCallback later to stop the updates.
 */
package app.network.compat

import android.net.ConnectivityManager
import android.os.Build
import androidx.annotation.RequiresApi

/** 注册一个回调函数来获取默认的网络 */
@RequiresApi(Build.VERSION_CODES.N)
internal fun ConnectivityManager.registerDefaultCallback(
  networkCallback: ConnectivityManager.NetworkCallback
) {
  registerDefaultNetworkCallback(networkCallback)
}
