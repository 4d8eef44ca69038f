/*
 * Draws one row of a lazy list: it takes the item at the given index, which must be a String, and
 * shows it centred in a clipped, transparent column at least 100 dp wide. The composer passes a
 * changed bitmask, and the method first fills in the bits for the scope and the index by asking
 * the composer, then either runs the body or skips to the end of its group.
 */
package com.alleno.prototype.module.debug.pages

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.alleno.txutils.ktx.itemShape

/**
 * See [androidx.compose.foundation.lazy.LazyListScope.items].
 */
class ItemContentLambda(
    private val items: List<Any?>,
) : Function4<@ParameterName(name = "dsl") LazyItemScope, @ParameterName(name = "index") Int, @ParameterName(name = "composer") Composer, @ParameterName(name = "changed") Int, Unit> {
    @Composable
    override fun invoke(
        dsl: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        var changed = changed
        // When the caller left these bits empty, the composer compares dsl and sets 4 if it
        // changed or 2 if not; the index check below works the same way with 0x20 or 0x10.
        if ((changed and 6) == 0) {
            changed = changed or if (composer.changed(dsl)) 4 else 2
        }
        // Example: starting from 0 with both values reported as changed gives 0x24, and 0x24
        // masked with 0x93 is 0, not 0x92, so shouldExecute is told to run the body.
        if ((changed and 0x30) == 0) {
            changed = changed or if (composer.changed(index)) 0x20 else 0x10
        }
        // Skip the body when neither the scope nor the index changed
        if (composer.shouldExecute((changed and 0x93) != 0x92, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -632812321,
                    changed,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)",
                )
            }
            // Throws ClassCastException for a non-String item and IndexOutOfBoundsException for an
            // index outside items.
            val item = items[index] as String
            Column(
                modifier = Modifier
                    .clip(itemShape())
                    .background(Color.Transparent)
                    .fillMaxHeight()
                    .widthIn(min = 100.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(item, Modifier.padding(10.dp))
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
