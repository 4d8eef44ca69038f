/*
 * Emits the dropdown menu's entries in a fixed order: a first entry with no action, an entry that
 * flips the given flag, a call to d0_2.a, and a last entry with no action. Texts and icons come
 * from ComposableSingletons$MainComposeKt. Only the second entry changes state: it flips the flag
 * that TopBarContent passes in, using a click action that is remembered and reused across
 * recompositions.
 */
package com.alleno.prototype.module.debug.pages

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.d0_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * 下拉菜单内容 Composable lambda，封装 DropdownMenu 的内容块
 */
internal class DropdownMenuContent(
    private val flag: MutableState<Boolean>
) : (ColumnScope, Composer, Int) -> Unit {

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(
        dropdownMenuScope: ColumnScope,
        composer: Composer,
        changed: Int
    ) {
        // When the masked changed bits equal 16 and the composer is skipping, the menu content is
        // left as previously composed.
        if (changed and 0x51 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-138049246, changed, -1, "com.alleno.prototype.module.debug.pages.MainCompose.<anonymous>.<anonymous>.<anonymous> (MainCompose.kt:127)")
            }
            val singletons = `ComposableSingletons$MainComposeKt`
            DropdownMenuItem(singletons.firstItemText, NoOpMenuAction, null, singletons.firstItemIcon, null, false, null, null, null, composer, 3126, 500)
            val flagMenuItem = singletons.toggleItemText
            // The toggle action is created once with the flag state and reused afterwards. The
            // replace group keeps its remembered slot separate from the entries around it.
            composer.startReplaceGroup(-86286375)
            val state = flag
            var remembered = composer.rememberedValue()
            if (remembered == Composer.Empty) {
                remembered = ToggleFlagAction(state)
                composer.updateRememberedValue(remembered)
            }
            // Each click inverts the flag through ToggleFlagAction.
            val toggleAction = remembered as () -> Unit
            composer.endReplaceGroup()
            DropdownMenuItem(flagMenuItem, toggleAction, null, singletons.toggleItemIcon, null, false, null, null, null, composer, 3126, 500)
            // Emitted between the toggle entry and the last entry.
            d0_2.a(null, 0.0f, 0L, composer, 0, 7)
            // Of the four entries, only this last one has a trailing icon.
            DropdownMenuItem(singletons.lastItemText, NoOpMenuItemAction, null, singletons.lastItemIcon, singletons.lastItemTrailingIcon, false, null, null, null, composer, 27702, 484)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
