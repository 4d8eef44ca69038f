/*
 * Supplies the content for a snackbar host: each time it is invoked it draws CusSnackBar for the
 * captured host state, wrapped in trace start and end events when tracing is active. The snackbar
 * data argument is never read, so everything shown comes from dialogState.
 */
package com.alleno.prototype.module.debug.pages

import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

private class DialogContentLambda(private val dialogState: SnackbarHostState) :
    Function3<@ParameterName(name = "it") SnackbarData, @ParameterName(name = "composer") Composer?, @ParameterName(
        name = "changed"
    ) Int, Unit> {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(it: SnackbarData, composer: Composer?, changed: Int) {
        // Example: changed = 0x10 masked with 0x51 gives 16, so if the composer also reports
        // skipping, the whole group is skipped and nothing is redrawn.
        if ((changed and 0x51) == 16 && composer!!.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -643289284,
                    changed,
                    -1,
                    "com.alleno.prototype.module.debug.pages.FunCompose.<anonymous>.<anonymous> (FunCompose.kt:124)",
                )
            }
            CusSnackBar(dialogState)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
