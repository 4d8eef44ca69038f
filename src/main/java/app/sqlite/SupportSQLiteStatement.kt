/*
 * A bindable program that runs as a single-long query or update/delete.
 */
package app.sqlite

interface SupportSQLiteStatement : SupportSQLiteProgram {

    fun simpleQueryForLong(): Long

    fun executeUpdateDelete(): Int
}
