package app.migration

import app.sqlite.SupportSQLiteDatabase

/**
 * Implementers override onConfigure only when needed, since its default body is empty.
 */
interface SchemaCallback {

    /**
     * Hook invoked with the database. Does nothing by default.
     *
     * @param db The database
     */
    fun onConfigure(db: SupportSQLiteDatabase) {
    }
}
