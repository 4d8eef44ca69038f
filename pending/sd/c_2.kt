/*
 * Builds comparators that order two values by a chain of selector results, comparing each pair of
 * results with nulls sorting before non-null values.
 */
package sd

import be.l_2

internal open class c_2 {
    companion object {
        @JvmStatic
        fun <T> b(vararg selectors: l_2<in T, out Comparable<*>?>): Comparator<T> {
            // An empty selector list throws IllegalArgumentException here, at build time rather
            // than at compare time.
            require(selectors.size > 0)
            return Comparator<T> { a, b -> e(a, b, selectors) }
        }

        @JvmStatic
        fun <T : Comparable<*>> d(a: T?, b: T?): Int {
            // The identity check makes two nulls equal; after it, d(null, 3) is -1 and d(3, null)
            // is 1.
            if (a === b) return 0
            if (a == null) return -1
            if (b == null) return 1
            return (a as Comparable<Any>).compareTo(b)
        }

        // Compares by each selector in turn until one of them tells the values apart.
        @JvmStatic
        private fun <T> e(a: T, b: T, selectors: Array<out l_2<in T, out Comparable<*>?>>): Int {
            for (selector in selectors) {
                val diff = a_2.d(selector.invoke(a), selector.invoke(b))
                if (diff != 0) {
                    return diff
                }
            }
            return 0
        }
    }
}
