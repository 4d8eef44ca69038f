/*
 * Holds three composable lambdas, each built once through m0.c_2.b and stored in a static field.
 * lambda2 places lambda1 inside u1_2.a, lambda1 renders PersonCompose with defaults = 1, and
 * lambda3 renders a TitleBar with a fixed title. Each lambda skips its body only when i masked by
 * 0xb equals 2 and h() is true, and wraps the body in n_2.U and n_2.T calls guarded by n_2.M().
 */
package com.alleno.prototype.module.debug.pages

import androidx.compose.material3.u1_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.n_2
import titlebar.TitleBar

object PersonComposeSingletons {
    @JvmField
    var lambda1: (k_2, Int) -> Unit = m0.c_2.b(
        -118752664, false, { composer: k_2, i: Int ->
            if ((i and 0x0000000b) != 0x00000002 || !composer.h()) {
                if (n_2.M()) {
                    n_2.U(
                        -118752664,
                        i,
                        -1,
                        "com.alleno.prototype.module.debug.pages.ComposableSingletons\$PersonComposeKt.lambda-1.<anonymous> (PersonCompose.kt:74)"
                    )
                }
                // defaults = 1 sets only bit 0, which marks the first argument as not supplied
                // even though null is passed, and changed = 0 carries no change bits.
                PersonCompose(null, composer, 0, 1)
                if (n_2.M()) {
                    n_2.T()
                }
            } else {
                composer.J()
            }
        }) as (k_2, Int) -> Unit

    @JvmField
    var lambda2: (k_2, Int) -> Unit = m0.c_2.b(
        1111487373, false, { composer: k_2, i: Int ->
            if ((i and 0x0000000b) != 0x00000002 || !composer.h()) {
                if (n_2.M()) {
                    n_2.U(
                        1111487373,
                        i,
                        -1,
                        "com.alleno.prototype.module.debug.pages.ComposableSingletons\$PersonComposeKt.lambda-2.<anonymous> (PersonCompose.kt:73)"
                    )
                }
                // lambda1 is the content passed here, so composing lambda2 also composes
                // PersonCompose; the arguments match the patient version in
                // PatientComposeSingletons.
                u1_2.a(
                    null,
                    null,
                    0L,
                    0L,
                    i2.h_2.g(1),
                    0f,
                    null,
                    PersonComposeSingletons.lambda1,
                    composer,
                    12607488,
                    111
                )
                if (n_2.M()) {
                    n_2.T()
                }
            } else {
                composer.J()
            }
        }) as (k_2, Int) -> Unit

    @JvmField
    var lambda3: (k_2, Int) -> Unit = m0.c_2.b(
        -590123735, false, { composer: k_2, i: Int ->
            if ((i and 0x0000000b) != 0x00000002 || !composer.h()) {
                if (n_2.M()) {
                    n_2.U(
                        -590123735,
                        i,
                        -1,
                        "com.alleno.prototype.module.debug.pages.ComposableSingletons\$PersonComposeKt.lambda-3.<anonymous> (PersonCompose.kt:91)"
                    )
                }
                // Only the title differs from the patient TitleBar; the flags and the 54 and 28
                // values are the same.
                TitleBar(
                    "我的",
                    false,
                    null,
                    null,
                    null,
                    composer,
                    54,
                    28
                )
                if (n_2.M()) {
                    n_2.T()
                }
            } else {
                composer.J()
            }
        }) as (k_2, Int) -> Unit
}
