/*
 * Sets a cursor's extras Bundle through the API 23 Cursor.setExtras call, exposed as a static
 * method for library-group callers.
 */
package app.sqlite

import android.database.Cursor
import android.os.Build
import android.os.Bundle

import androidx.annotation.RequiresApi
import androidx.annotation.RestrictTo

@RequiresApi(Build.VERSION_CODES.M)
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object CursorCompatApi23 {

    @JvmStatic
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun setExtras(cursor: Cursor, extras: Bundle) {
        cursor.extras = extras
    }
}
