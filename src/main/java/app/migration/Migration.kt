/*
 * Describes one schema step from startVersion to endVersion, applied by migrate.
 */
package app.migration

import app.sqlite.SupportSQLiteDatabase

abstract class Migration(
    @JvmField val startVersion: Int,
    @JvmField val endVersion: Int
) {
    abstract fun migrate(database: SupportSQLiteDatabase)
}
