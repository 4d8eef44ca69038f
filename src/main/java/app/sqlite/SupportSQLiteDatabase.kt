/*
 * Declares the database contract this package works through. It covers compiling statements and
 * transaction calls. Queries take either raw SQL text or a SupportSQLiteQuery that carries its own
 * bindings. It also covers direct execution and updates.
 */
package app.sqlite

import android.content.ContentValues
import android.database.Cursor
import android.database.SQLException
import android.os.Build
import android.os.CancellationSignal
import android.util.Pair

import androidx.annotation.RequiresApi

import java.io.Closeable

interface SupportSQLiteDatabase : Closeable {

    fun compileStatement(sql: String): SupportSQLiteStatement

    fun beginTransaction()

    fun beginTransactionNonExclusive()

    fun endTransaction()

    fun setTransactionSuccessful()

    fun inTransaction(): Boolean

    val isOpen: Boolean

    val path: String?

    @get:RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    val isWriteAheadLoggingEnabled: Boolean

    fun getAttachedDbs(): List<Pair<String, String>>?

    fun query(query: String): Cursor

    fun rawQuery(query: SupportSQLiteQuery): Cursor

    /**
     * Like isWriteAheadLoggingEnabled, this is marked as requiring API 16, so lint flags calls
     * below it; the CancellationSignal may be null.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    fun rawQueryWithFactory(query: SupportSQLiteQuery, cancellationSignal: CancellationSignal?): Cursor

    @Throws(SQLException::class)
    fun execSQL(sql: String)

    /**
     * Both exec methods declare SQLException for Java callers; this argument array cannot be null,
     * unlike update's whereArgs.
     */
    @Throws(SQLException::class)
    fun execSQLWithArgs(sql: String, bindArgs: Array<Any?>)

    fun update(table: String, conflictAlgorithm: Int, values: ContentValues, whereClause: String?, whereArgs: Array<Any?>?): Int
}
