/*
 * A visibility singleton whose comparison gives 0 for itself, 1 for any visibility b1_2.b accepts,
 * and -1 otherwise.
 */
package se

import pe.b1_2
import pe.c1_2

object a_2 : c1_2("package", false) {
    override fun d(): c1_2 = b1_2.g_2

    override fun b() = "public/*package*/"

    override fun a(visibility: c1_2): Int? = when {
        this === visibility -> 0
        b1_2.b(visibility) -> 1
        else -> -1
    }
}
