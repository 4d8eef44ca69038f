/*
 * Pairs SQL text with bindTo, which writes its arguments into a program.
 */
package app.sqlite

interface SupportSQLiteQuery {

    val sql: String

    fun bindTo(statement: SupportSQLiteProgram)
}
