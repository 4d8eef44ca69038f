/*
 * Reads and sets the list of notification URIs on a cursor through the API 29 calls.
 */
package app.sqlite

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.annotation.RestrictTo

@RequiresApi(Build.VERSION_CODES.Q)
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object CursorCompatApi29 {

    @JvmStatic
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun getNotificationUris(cursor: Cursor): List<Uri> {
        // The !! throws NullPointerException when the cursor reports no URI list, so callers need
        // URIs set first.
        return cursor.notificationUris!!
    }

    @JvmStatic
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun setNotificationUris(cursor: Cursor, cr: ContentResolver, uris: List<Uri>) {
        cursor.setNotificationUris(cr, uris)
    }
}
