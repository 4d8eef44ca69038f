/*
 * Dismisses whatever snackbar the captured host is currently showing; when none is shown, invoking
 * it does nothing.
 */
package com.alleno.prototype.module.debug.pages

import androidx.compose.material3.SnackbarHostState

private class DismissDialogAction(private val dialogState: SnackbarHostState) :
    Function0<Unit> {
    override fun invoke() {
        dialogState.currentSnackbarData?.dismiss()
    }
}
