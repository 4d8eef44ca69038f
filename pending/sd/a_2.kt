/*
 * Static comparison helpers that build multi-key comparators, compare nullable values and find
 * maxima by forwarding each call to c_2 or d_2.
 */
package sd

import be.l_2

class a_2 : e_2() {
    companion object {
        @JvmStatic
        fun <T> b(vararg selectors: l_2<in T, out Comparable<*>?>): Comparator<T> = c_2.b(*selectors)

        @JvmStatic
        fun d(a: Comparable<*>?, b: Comparable<*>?): Int = c_2.d(a, b)

        @SinceKotlin("1.4")
        @JvmStatic
        fun f(a: Int, vararg other: Int): Int = d_2.f(a, *other)

        @SinceKotlin("1.1")
        @JvmStatic
        fun <T : Comparable<T>> g(a: T, b: T): T = d_2.g(a, b)
    }
}
