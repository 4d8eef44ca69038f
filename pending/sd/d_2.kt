/*
 * Returns the larger of its inputs: the greatest of one or more ints, or the greater of two
 * comparables.
 */
package sd

internal open class d_2 : c_2() {
    companion object {
        @SinceKotlin("1.4")
        @JvmStatic
        fun f(a: Int, vararg other: Int): Int {
            var maxValue = a
            for (e in other) maxValue = Math.max(maxValue, e)
            return maxValue
        }

        @SinceKotlin("1.1")
        @JvmStatic
        fun <T : Comparable<T>> g(a: T, b: T): T {
            // When a and b compare equal, a is returned.
            return if (a.compareTo(b) < 0) b else a
        }
    }
}
