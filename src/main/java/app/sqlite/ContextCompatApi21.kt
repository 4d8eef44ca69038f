/*
 * Exposes Context.noBackupFilesDir, the app directory excluded from automatic backup, as a static
 * call for API 21 callers in the library group.
 */
package app.sqlite

import android.content.Context
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.annotation.RestrictTo

import java.io.File

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object ContextCompatApi21 {

    @JvmStatic
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun getNoBackupFilesDir(context: Context): File {
        return context.noBackupFilesDir
    }
}
