/*
 * Emits the top bar's action area: a menu button and a dropdown menu whose open state is a Boolean
 * kept in the composition. The button sets that state to true, the menu's dismiss request sets it
 * to false, and the menu is shown while the state is true. The menu body is DropdownMenuContent,
 * which receives the flag passed into this class rather than the menu's own state, so its toggle
 * entry changes that outer flag. The companion holds the read and write helpers for the menu
 * state.
 */
package com.alleno.prototype.module.debug.pages

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

/**
 * 顶部栏操作区 Composable lambda：菜单按钮及其下拉菜单
 */
internal class TopBarContent(
    private val flag: MutableState<Boolean>
) : (RowScope, Composer, Int) -> Unit {

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(
        topAppBar: RowScope,
        composer: Composer,
        changed: Int
    ) {
        // Skips recomposition when the masked changed bits equal 16 and the composer is skipping.
        if (changed and 0x51 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(31477693, changed, -1, "com.alleno.prototype.module.debug.pages.MainCompose.<anonymous>.<anonymous> (MainCompose.kt:116)")
            }
            // 下拉菜单的展开状态
            composer.startReplaceGroup(1493619700)
            // The menu state starts as false and is created once for this position in the
            // composition. It survives recomposition but not removal of this content.
            var rememberedState = composer.rememberedValue()
            if (rememberedState == Composer.Empty) {
                rememberedState = mutableStateOf(false)
                composer.updateRememberedValue(rememberedState)
            }
            val menuExpanded = rememberedState as MutableState<Boolean>
            composer.endReplaceGroup()
            composer.startReplaceGroup(1493622161)
            // Despite its name, this remembered action sets the menu state to true, and it is used
            // as the button's click handler.
            var dropdownDismiss = composer.rememberedValue()
            if (dropdownDismiss == Composer.Empty) {
                dropdownDismiss = SetFlagTrueAction(menuExpanded)
                composer.updateRememberedValue(dropdownDismiss)
            }
            val expandAction = dropdownDismiss as () -> Unit
            composer.endReplaceGroup()
            // The button's icon comes from ComposableSingletons$MainComposeKt.
            IconButton(expandAction, null, false, null, null, `ComposableSingletons$MainComposeKt`.menuButtonIcon, composer, 196614, 0x1e)
            // This modifier gets its background colour from the theme plus full width, and it is
            // applied to the dropdown menu, not to the button.
            val barModifier = Modifier
                .background(MaterialTheme.getColorScheme(composer, MaterialTheme.`$stable`).K())
                .fillMaxWidth()
            // The state is read during composition, so a change to menuExpanded recomposes this
            // content and updates the menu's expanded argument.
            val barConfig = isMenuExpanded(menuExpanded)
            composer.startReplaceGroup(1493636230)
            // Despite its name, this remembered action sets the menu state to false, and it is
            // passed as the dismiss callback.
            var dropdownShow = composer.rememberedValue()
            if (dropdownShow == Composer.Empty) {
                dropdownShow = SetFlagFalseAction(menuExpanded)
                composer.updateRememberedValue(dropdownShow)
            }
            val dismissAction = dropdownShow as () -> Unit
            composer.endReplaceGroup()
            // The menu body is wrapped by rememberComposableLambda with a DropdownMenuContent
            // bound to the outer flag, not to menuExpanded.
            DropdownMenu(
                barConfig, dismissAction, barModifier, 0L, null, null, null, 0L, 0f, 0f, null,
                rememberComposableLambda(-138049246, true, DropdownMenuContent(flag), composer, 0x36) as (ColumnScope, Composer, Int) -> Unit,
                composer, 48, 48, 0x7f8
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    companion object {
        @JvmStatic
        fun updateMenuExpanded(state: MutableState<Boolean>, value: Boolean) {
            setMenuExpanded(state, value)
        }

        @JvmStatic
        private fun isMenuExpanded(state: MutableState<Boolean>): Boolean {
            return state.value
        }

        @JvmStatic
        private fun setMenuExpanded(state: MutableState<Boolean>, value: Boolean) {
            // Writing the state triggers recomposition of the content that read it through
            // isMenuExpanded.
            state.value = value
        }
    }
}
