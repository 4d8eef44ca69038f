/*
 * A visibility singleton that overrides only d and b and inherits the rest from c1_2.
 */
package se

import pe.b1_2
import pe.c1_2

object c_2 : c1_2("protected_static", true) {
    override fun d(): c1_2 = b1_2.g_2

    override fun b() = "protected/*protected static*/"
}
