/*
 * Exposes NetworkRequest.capabilities and transportTypes, which exist only from API 31, for the
 * version checks in getCapabilitiesCompat and getTransportTypesCompat.
 */
package app.network.compat

import android.net.NetworkRequest
import android.os.Build
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.S)
internal object RequestFieldsReader {
  fun getCapabilities(request: NetworkRequest) = request.capabilities

  fun getTransportTypes(request: NetworkRequest) = request.transportTypes
}
