/*
 * Reads the capability and transport codes held by a NetworkRequest. On API 31 and later it uses
 * the platform getters, and below that it probes a fixed list of codes one at a time. It also
 * exposes a default capability list.
 */
package app.network.compat

import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * 默认的网络能力列表.
 */
private val CAPABILITIES = intArrayOf(
  NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED,
  NetworkCapabilities.NET_CAPABILITY_NOT_VPN,
  NetworkCapabilities.NET_CAPABILITY_TRUSTED
)

/**
 * Every call returns the same mutable array instance, so a caller that writes into it changes the
 * list for every later caller.
 */
fun getCapabilityCodes() = CAPABILITIES

/** 获取请求中的网络能力 */
@RequiresApi(Build.VERSION_CODES.P)
internal fun NetworkRequest.getCapabilitiesCompat(): IntArray {
  return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
    RequestFieldsReader.getCapabilities(this)
  } else {
    // 在api<31上，[NetworkRequest.getCapabilities]不存在，取而代之的是迭代所有相关能力并检查存在性的辅助函数。
    // 数组中的值为 NetworkCapabilities.NET_CAPABILITY_* 常量的取值
    val capabilities = intArrayOf(
      17, 5, 2, 10, 29, 19, 3, 32, 7, 4, 12, 36, 23, 0, 33,
      20, 11, 13, 18, 21, 15, 35, 34, 8, 1, 25, 14, 16, 6, 9
    )

    // Keeps the codes the check accepts, in the order of the array above rather than sorted by
    // value; a request with none gives an empty array.
    return capabilities.filter {
      NetworkRequestChecks.hasCapability(this, it)
    }.toIntArray()
  }
}

/** 获取网络的传输类型请求. */
@RequiresApi(Build.VERSION_CODES.P)
internal fun NetworkRequest.getTransportTypesCompat(): IntArray {
  return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
    RequestFieldsReader.getTransportTypes(this)
  } else {
    // 在api<31上，[NetworkRequest.getTransportTypes]不存在，取而代之的是迭代所有相关的运输类型并检查存在性的辅助函数。
    // 数组中的值为 NetworkCapabilities.TRANSPORT_* 常量的取值
    val transportTypes = intArrayOf(
      2, 0, 3, 6, 10, 9, 8, 4, 1, 5
    )
    // Probes the ten transport codes the same way, and the result keeps the order of this list.
    transportTypes.filter { code ->
      NetworkRequestChecks.hasTransport(this, code)
    }.toIntArray()
  }
}
