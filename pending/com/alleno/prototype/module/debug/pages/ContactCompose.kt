/*
 * Builds a screen whose container color follows a remembered Boolean flag. When the caller passes
 * no viewModel, it gets a DebugViewModel from the surrounding ViewModelStoreOwner, and when bit 1
 * of defaults is set it fills in the modifier. The chosen color goes through d0_2.a and is read
 * back by colorOf, then passed to h1_2.a with two ContactComposeSingletons lambdas. At the end it
 * registers a lambda that calls the function again with the same resolved arguments and with the
 * lowest bit of changed set.
 */
package com.alleno.prototype.module.debug.pages

import androidx.compose.animation.d0_2
import androidx.compose.material3.h1_2
import androidx.compose.material3.n0_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.h2_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.n3_2
import androidx.compose.runtime.n_2
import androidx.compose.runtime.o1_2
import androidx.compose.runtime.s2_2
import androidx.compose.runtime.y3_2
import androidx.lifecycle.i_2
import androidx.lifecycle.w0_2
import com.alleno.prototype.module.debug.vm.DebugViewModel
import s0.l_2
import y0.r1_2

@Composable
@ComposableTarget(applier = "androidx.compose.ui.UiComposable")
fun ContactCompose(
    viewModel: DebugViewModel?,
    modifier: l_2?,
    composer: k_2?,
    changed: Int,
    defaults: Int
) {
    val restartComposer: k_2 = composer!!.g(1315283577)
    // Bit 0 of defaults means viewModel was not supplied and bit 1 means modifier was not
    // supplied; for example, defaults = 3 fills in both below.
    val viewModelDefault: Int = defaults and 1
    var changed2: Int = changed
    var viewModel2: DebugViewModel? = viewModel
    var modifier2: l_2? = modifier
    // The body is skipped only when viewModel is defaulted, bit 0 of changed is clear and h() is
    // true, so viewModel2 and modifier2 keep their incoming values for the restart lambda.
    if (viewModelDefault == 1 && (changed and 1) == 0 && restartComposer.h()) {
        restartComposer.J()
    } else {
        restartComposer.E()
        // With bit 0 of changed set and L() false, no defaults are recomputed, so a rerun keeps
        // the viewModel it captured on an earlier pass.
        if ((changed and 1) != 0 && !restartComposer.L()) {
            restartComposer.J()
            if (viewModelDefault != 0) {
                // The mask 0xe clears bits 1 to 3, which are the viewModel's change bits; for
                // example, changed = 0b1111 becomes 0b0001.
                changed2 = changed and 0x0000000e.inv()
            }
        } else {
            if (viewModelDefault != 0) {
                restartComposer.A(1729797275)
                // If no owner is found this throws IllegalStateException, so this screen fails
                // unless an owner is provided above it.
                val owner: w0_2 = l3.a_2.a_6.a(restartComposer, 6)
                    ?: throw IllegalStateException(
                        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner".toString()
                    )
                // Owners that are i_2 supply their own creation extras; any other owner falls back
                // to k3.a_2.a_3.b.
                val extras: k3.a_2 =
                    if (owner is i_2) owner.defaultViewModelCreationExtras else k3.a_2.a_3.b
                val created = l3.c_2.b(
                    DebugViewModel::class,
                    owner,
                    null,
                    null,
                    extras,
                    restartComposer,
                    0,
                    0
                )
                restartComposer.R()
                // The result is cast unchecked, so any other type would throw ClassCastException
                // here.
                viewModel2 = created as DebugViewModel
                changed2 = changed and 0x0000000e.inv()
            }
            if ((defaults and 2) != 0) {
                modifier2 = l_2.a_6
            }
        }
        restartComposer.v()
        if (n_2.M()) {
            n_2.U(
                1315283577,
                changed2,
                -1,
                "com.alleno.prototype.module.debug.pages.ContactCompose (ContactCompose.kt:53)"
            )
        }
        restartComposer.T(-592458843)
        // Remembered expanded flag, created once per composition
        var expandedState: Any? = restartComposer.B()
        // When the stored slot equals k_2.a.a(), a new flag starting at false is created and
        // stored with s, and later passes read that same object back.
        if (expandedState === k_2.a.a()) {
            expandedState = n3_2.h(false, null, 2, null)
            restartComposer.s(expandedState)
        }
        val contactExpandedState = expandedState as o1_2<Boolean>
        restartComposer.N()
        val contactExpanded: Boolean = isExpanded(contactExpandedState)
        val targetColor: Long
        // The flag picks between two Longs from the same n0_2 lookup: G() when expanded, J()
        // otherwise.
        if (contactExpanded) {
            restartComposer.T(-592453561)
            targetColor = n0_2.a
                .a(restartComposer, n0_2.b)
                .G()
        } else {
            restartComposer.T(-592452023)
            targetColor = n0_2.a
                .a(restartComposer, n0_2.b)
                .J()
        }
        restartComposer.N()

        // The target color goes through d0_2.a, and colorOf unwraps the current value to a packed
        // Long with y().
        val containerColor: Long = colorOf(
            d0_2.a(targetColor, null, "", null, restartComposer, 384, 10)
        )
        h1_2.a(
            modifier2,
            ContactComposeSingletons.lambda3,
            null,
            null,
            null,
            0,
            containerColor,
            0L,
            null,
            ContactComposeSingletons.lambda4,
            restartComposer,
            805306416,
            444
        )
        if (n_2.M()) {
            n_2.T()
        }
    }
    // If j() returns null, no restart lambda is registered.
    val endRestartGroup: s2_2? = restartComposer.j()
    if (endRestartGroup != null) {
        // The resolved arguments are captured so that a rerun reuses them. Passing changed or 1
        // sets bit 0, which sends the rerun to the L() branch instead of the default-resolving
        // one.
        val restartViewModel = viewModel2
        val restartModifier = modifier2
        // Re-invoked by the runtime when this scope recomposes
        endRestartGroup.a { nextComposer: k_2?, _: Int ->
            ContactCompose(
                restartViewModel,
                restartModifier,
                nextComposer,
                h2_2.a(changed or 1),
                defaults
            )
        }
    }
}

/**
 * This is the only read of the flag, made once per pass to choose the target color.
 */
private fun isExpanded(`$this$isExpanded$delegate`: o1_2<Boolean>): Boolean {
    return `$this$isExpanded$delegate`.value
}

/**
 * Returns the Long from y() on the current r1_2 value.
 */
private fun colorOf(`$this$colorOf$delegate`: y3_2<r1_2>): Long {
    return `$this$colorOf$delegate`.value.y()
}
