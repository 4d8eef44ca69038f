/*
 * Same scheme as the package visibility object, except that comparison with b1_2.b_2 yields null
 * instead of a number.
 */
package se

import pe.b1_2
import pe.c1_2

object b_2 : c1_2("protected_and_package", true) {
    override fun d(): c1_2 = b1_2.g_2

    override fun b() = "protected/*protected and package*/"

    override fun a(visibility: c1_2): Int? = when {
        this == visibility -> 0
        visibility === b1_2.b_2 -> null
        b1_2.b(visibility) -> 1
        else -> -1
    }
}
