/*
 * Wraps two API 19 getters as static methods restricted to the library group. One is a cursor's
 * notification URI. The other is the low-RAM device flag from ActivityManager.
 */
package app.sqlite

import android.app.ActivityManager
import android.database.Cursor
import android.net.Uri
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.annotation.RestrictTo

@RequiresApi(Build.VERSION_CODES.KITKAT)
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object CursorCompatApi19 {

    @JvmStatic
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun getNotificationUri(cursor: Cursor): Uri {
        return cursor.notificationUri
    }

    @JvmStatic
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun isLowRamDevice(activityManager: ActivityManager): Boolean {
        return activityManager.isLowRamDevice
    }
}
