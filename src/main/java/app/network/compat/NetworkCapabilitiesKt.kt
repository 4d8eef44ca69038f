/*
 * Provides thin ConnectivityManager and NetworkCapabilities wrappers, each a single platform call.
 * One looks up a network's capabilities, one tests a single capability code on them, and one
 * unregisters a callback.
 */
package app.network.compat

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import androidx.annotation.RequiresApi

/** 返回 [NetworkCapabilities] 状态. */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
internal fun ConnectivityManager.getCapabilities(network: Network?): NetworkCapabilities? {
  // The result can be null, so callers must check it before calling hasNetworkCapability.
  return getNetworkCapabilities(network)
}

/** 检查 [NetworkCapabilities] 是否具有 [networkCapabilityCode] 的能力 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
internal fun NetworkCapabilities.hasNetworkCapability(networkCapabilityCode: Int): Boolean {
  return hasCapability(networkCapabilityCode)
}


/**
 * 注销先前注册的网络回调 [networkCallback]。
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
internal fun ConnectivityManager.unregisterCallback(networkCallback: ConnectivityManager.NetworkCallback) {
  // Takes the callback instance that was registered, such as the one passed to
  // registerDefaultCallback.
  unregisterNetworkCallback(networkCallback)
}
