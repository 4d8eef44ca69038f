/*
 * Keeps fixed composable lambdas as properties of one object, so each is built once and can be
 * handed to other composables as a content slot. Most are small pieces: icons with no content
 * description and short text labels. lambda2 places the main screen from lambda1 on a Surface.
 * lambda14 builds a counter row whose button label comes from lambda12 and whose count is drawn by
 * lambda13.
 */
package com.alleno.prototype.module.debug.pages

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.f
import androidx.compose.foundation.layout.m
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.a
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/** Composable lambdas shared by the debug main screen. */
internal object MainComposeSingletons {
    val lambda1: @Composable () -> Unit = {
        mainCompose()
    }

    /**
     * Surface calls lambda1 as its content, so the main screen is drawn at a tonal elevation of
     * 1.dp.
     */
    val lambda2: @Composable () -> Unit = {
        Surface(tonalElevation = 1.dp, content = lambda1)
    }

    /**
     * This is the one icon here with an explicit tint; the others use Icon's default tint.
     */
    val lambda3: @Composable () -> Unit = {
        Icon(a0.e_2.a(z.a_2.a), contentDescription = null, tint = Color.j())
    }

    val lambda4: @Composable () -> Unit = {
        Text("Edit")
    }

    val lambda5: @Composable () -> Unit = {
        Icon(b0.c_2.a(z.b_2.a), contentDescription = null)
    }

    val lambda6: @Composable () -> Unit = {
        Text("\u66f4\u6362\u80cc\u666f")
    }

    val lambda7: @Composable () -> Unit = {
        Icon(b0.k_2.a(z.b_2.a), contentDescription = null)
    }

    val lambda8: @Composable () -> Unit = {
        Text("Send Feedback")
    }

    val lambda9: @Composable () -> Unit = {
        Icon(b0.d_2.a(z.b_2.a), contentDescription = null)
    }

    val lambda10: @Composable () -> Unit = {
        Text("F11", textAlign = TextAlign.a())
    }

    val lambda11: @Composable ColumnScope.() -> Unit = {
        Box(Modifier.f(), contentAlignment = Alignment.o()) {
            // Modifier.align overrides the Box's contentAlignment for this one child only.
            Text("123", Modifier.align(Alignment.e()))
        }
    }

    val lambda12: @Composable RowScope.() -> Unit = {
        Text("Add")
    }

    /**
     * AnimatedContent passes in the target value, so each new count is drawn as text that animates
     * in while the old one leaves.
     */
    val lambda13: @Composable AnimatedContentScope.(Int) -> Unit = { targetCount ->
        Text(targetCount.toString(), Modifier.m(10.dp))
    }

    // Counter row: the button increments the count, which is shown animated beside it.
    val lambda14: @Composable LazyItemScope.() -> Unit = {
        Row(
            Modifier.padding(horizontal = 10.dp),
            horizontalArrangement = Arrangement.e(),
            verticalAlignment = Alignment.i()
        ) {
            // remember keeps the count across recompositions of this row; it starts at 0 and
            // resets when the item leaves composition.
            var count by remember { mutableIntStateOf(0) }
            // Incrementing the state recomposes the row, which passes the new value to
            // AnimatedContent below.
            a(onClick = { count++ }, content = lambda12)
            // After three clicks, the count animates from 2 to 3.
            AnimatedContent(count, label = "", content = lambda13)
        }
    }
}
