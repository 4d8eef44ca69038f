/*
 * Wraps an optional platform NetworkRequest in a field typed as Any. Equality and hash follow the
 * wrapped object, so two wrappers with no request are equal and hash to 0.
 */
package app.network.compat

import android.net.NetworkRequest
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.work.Logger

/**
 * [NetworkRequest] 的向后兼容包装器。
 * [wrapped] 可为 null。
 */
internal class NetworkRequestCompat(private val wrapped: Any? = null) {

  /**
   * The cast throws if wrapped holds anything other than a NetworkRequest, and a null value comes
   * back as null.
   */
  @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
  fun getNetworkRequest(): NetworkRequest? = this.wrapped as NetworkRequest?

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is NetworkRequestCompat) return false

    if (wrapped != other.wrapped) return false

    return true
  }

  override fun hashCode(): Int = wrapped?.hashCode() ?: 0

  override fun toString(): String {
    return "NetworkRequestCompat(wrapped=$wrapped)"
  }

  companion object {
    val TAG = Logger.tagWithPrefix("NetworkRequestCompat")
  }
}
