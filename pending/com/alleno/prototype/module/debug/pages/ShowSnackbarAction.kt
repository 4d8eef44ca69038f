/*
 * Shows a fixed-text snackbar with indefinite duration; invoke suspends until the snackbar is
 * dismissed or its action runs.
 */
package com.alleno.prototype.module.debug.pages

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState

import kotlinx.coroutines.CoroutineScope

class ShowSnackbarAction(private val snackbarHostState: SnackbarHostState) {
    public final suspend fun invoke(scope: CoroutineScope) {
        snackbarHostState.showSnackbar("--", duration = SnackbarDuration.Indefinite)
    }
}
