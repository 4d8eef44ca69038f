/*
 * Holds SQL text with an optional argument array and binds the arguments into a
 * SupportSQLiteProgram when bindTo is called.
 */
package app.sqlite

class SimpleSQLiteQuery(override val sql: String, private val bindArgs: Array<Any?>?) : SupportSQLiteQuery {

    /**
     * With no arguments, bind returns at once and leaves every parameter unbound.
     */
    constructor(query: String) : this(query, null)

    override fun bindTo(statement: SupportSQLiteProgram) {
        bind(statement, bindArgs)
    }

    companion object {
        /**
         * Picks the bind call by runtime type. Float widens to Double, and Int, Short and Byte
         * widen to Long. true and false become 1 and 0. Any other type, such as Char, throws.
         */
        private fun bindArgument(statement: SupportSQLiteProgram, index: Int, arg: Any?) {
            when (arg) {
                null -> statement.bindNull(index)
                is ByteArray -> statement.bindBlob(index, arg)
                is Float -> statement.bindDouble(index, arg.toDouble())
                is Double -> statement.bindDouble(index, arg)
                is Long -> statement.bindLong(index, arg)
                is Int -> statement.bindLong(index, arg.toLong())
                is Short -> statement.bindLong(index, arg.toLong())
                is Byte -> statement.bindLong(index, arg.toLong())
                is String -> statement.bindString(index, arg)
                is Boolean -> if (arg) statement.bindLong(index, 1) else statement.bindLong(index, 0)
                else -> throw IllegalArgumentException(
                    "Cannot bind $arg at index $index Supported types: Null, ByteArray, Float, Double, " +
                            "Long, Int, Short, Byte, String"
                )
            }
        }

        @JvmStatic
        fun bind(statement: SupportSQLiteProgram, bindArgs: Array<Any?>?) {
            if (bindArgs == null) return
            // SQLite parameters count from 1, so array slot 0 binds index 1: arrayOf("a", 5) binds
            // "a" at 1 and 5L at 2.
            bindArgs.forEachIndexed { index, arg -> bindArgument(statement, index + 1, arg) }
        }
    }
}
