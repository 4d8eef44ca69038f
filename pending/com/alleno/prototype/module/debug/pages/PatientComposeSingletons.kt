/*
 * Holds four composable lambdas, each built once through m0.c_2.b with a fixed key and stored in a
 * static field. lambda2 places lambda1 inside u1_2.a, and lambda1 renders PatientCompose with
 * defaults = 3. lambda3 renders a TitleBar with a fixed title. lambda4 takes padding values and
 * emits a layout node by hand, holding a text with that same title and a CusWebView on a bundled
 * asset page. Every lambda can skip its body, and each wraps the body in n_2.U and n_2.T calls
 * guarded by n_2.M() and keyed by the lambda's own number.
 */
package com.alleno.prototype.module.debug.pages

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.p0_2
import androidx.compose.foundation.layout.r0_2
import androidx.compose.material3.i2_2
import androidx.compose.material3.u1_2
import androidx.compose.runtime.c4_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.n_2
import androidx.compose.runtime.y_2
import l1.g0_2
import s0.l_2
import titlebar.TitleBar
import widget.compose.CusWebView

object PatientComposeSingletons {
    /**
     * The body runs unless i masked by 0xb equals exactly 2 and h() is true. For example, i = 2
     * with h() true goes to J(), while i = 3 always runs the body.
     */
    @JvmField
    var lambda1: (k_2, Int) -> Unit = m0.c_2.b(
        1351736658, false, { composer: k_2, i: Int ->
            if ((i and 0x0000000b) != 0x00000002 || !composer.h()) {
                if (n_2.M()) {
                    n_2.U(
                        1351736658,
                        i,
                        -1,
                        "com.alleno.prototype.module.debug.pages.ComposableSingletons\$PatientComposeKt.lambda-1.<anonymous> (PatientCompose.kt:45)"
                    )
                }
                // Passing defaults = 3 sets bits 0 and 1, which marks both leading arguments as
                // not supplied even though nulls are passed for them.
                PatientCompose(null, null, composer, 0, 3)
                if (n_2.M()) {
                    n_2.T()
                }
            } else {
                composer.J()
            }
        }) as (k_2, Int) -> Unit

    @JvmField
    var lambda2: (k_2, Int) -> Unit = m0.c_2.b(
        -1798561481, false, { composer: k_2, i: Int ->
            if ((i and 0x0000000b) != 0x00000002 || !composer.h()) {
                if (n_2.M()) {
                    n_2.U(
                        -1798561481,
                        i,
                        -1,
                        "com.alleno.prototype.module.debug.pages.ComposableSingletons\$PatientComposeKt.lambda-2.<anonymous> (PatientCompose.kt:44)"
                    )
                }
                // lambda1 is the content passed to u1_2.a, so composing lambda2 also composes
                // PatientCompose; the one non-default setting is i2.h_2.g(1).
                u1_2.a(
                    null,
                    null,
                    0L,
                    0L,
                    i2.h_2.g(1),
                    0f,
                    null,
                    PatientComposeSingletons.lambda1,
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
        -90361195, false, { composer: k_2, i: Int ->
            if ((i and 0x0000000b) != 0x00000002 || !composer.h()) {
                if (n_2.M()) {
                    n_2.U(
                        -90361195,
                        i,
                        -1,
                        "com.alleno.prototype.module.debug.pages.ComposableSingletons\$PatientComposeKt.lambda-3.<anonymous> (PatientCompose.kt:65)"
                    )
                }
                // The title and flags are constants, so the only inputs this lambda has are the
                // composer and i.
                TitleBar(
                    "患者",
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

    @JvmField
    var lambda4: (r0_2, k_2, Int) -> Unit = m0.c_2.b(
        -1493621270,
        false,
        { paddingValues: r0_2, composer: k_2, changed: Int ->
            var i = changed
            // When bits 1 to 3 of changed are all zero, the padding is checked with S(): bit value
            // 4 if S returns true, 2 otherwise. For example, changed = 0 becomes 2 or 4.
            if ((i and 0x0000000e) == 0) {
                i = i or if (composer.S(paddingValues)) 4 else 2
            }
            // The lambda skips only when i masked by 0x5b equals 0x12 and h() is true. For
            // example, i = 2 gives 2, not 0x12, so the body runs.
            if ((i and 0x0000005b) == 0x00000012 && composer.h()) {
                composer.J()
            } else {
                if (n_2.M()) {
                    n_2.U(
                        -1493621270,
                        i,
                        -1,
                        "com.alleno.prototype.module.debug.pages.ComposableSingletons\$PatientComposeKt.lambda-4.<anonymous> (PatientCompose.kt:68)"
                    )
                }
                // This is the only use of paddingValues: they are passed to p0_2.h together with
                // SizeKt.f applied to l_2.a_6.
                val modifier: l_2 =
                    p0_2.h(SizeKt.f(l_2.a_6, 0f, 1, null), paddingValues)
                // Column layout node, emitted by hand
                val measurePolicy: g0_2 = androidx.compose.foundation.layout.h_2.a(
                    androidx.compose.foundation.layout.c_2.a.f(),
                    s0.e_2.a.k(),
                    composer,
                    0
                )
                // The key hash and local map are read before the node is started, because both are
                // written into the node below.
                val compositeKeyHash: Int = androidx.compose.runtime.h_2.a(composer, 0)
                val currentCompositionLocalMap: y_2 = composer.q()
                val elements: l_2 = s0.k_2.e(composer, modifier)
                val Companion = androidx.compose.ui.node.c_2.M1
                val constructor = Companion.a()
                // When the applier from i() is not a d_2, h_2.c() is called before any node work.
                if (composer.i() !is androidx.compose.runtime.d_2) {
                    androidx.compose.runtime.h_2.c()
                }
                composer.G()
                // e() chooses between o() with the constructor from Companion.a() and r(); both
                // paths then share the updates that follow.
                if (composer.e()) {
                    composer.o(constructor)
                } else {
                    composer.r()
                }
                val composer2: k_2 = c4_2.a(composer)
                // Each c4_2.b call pairs a value with a setter from Companion: first the measure
                // policy, then the local map, and the modifier elements last.
                c4_2.b(composer2, measurePolicy, Companion.c())
                c4_2.b(composer2, currentCompositionLocalMap, Companion.e())
                val setCompositeKeyHash = Companion.b()
                // The hash is written only for a new node or when the stored value read by B()
                // differs, so an unchanged hash is not written again.
                if (composer2.e() || composer2.B() != compositeKeyHash) {
                    composer2.s(compositeKeyHash)
                    composer2.w(compositeKeyHash, setCompositeKeyHash)
                }
                c4_2.b(composer2, elements, Companion.d())
                val columnScope = androidx.compose.foundation.layout.k_2.a
                // The text and the web view are the node's two children, emitted in this order
                // between G() and u().
                i2_2.b(
                    "患者",
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    6,
                    0,
                    131070
                )
                CusWebView(
                    "file:///android_asset/jsbridge.html",
                    false,
                    composer,
                    6,
                    2
                )
                // u() is called after both children, matching the G() call made before the node.
                composer.u()
                if (n_2.M()) {
                    n_2.T()
                }
            }
        }) as (r0_2, k_2, Int) -> Unit
}
