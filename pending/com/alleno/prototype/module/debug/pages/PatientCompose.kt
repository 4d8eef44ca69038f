/*
 * Renders an empty scaffold whose background color animates between the theme's primary and
 * onSurface colors, chosen by a remembered expanded flag.
 */
package com.alleno.prototype.module.debug.pages

import androidx.compose.animation.animateColorAsState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import com.alleno.prototype.module.debug.vm.DebugViewModel

@Composable
fun PatientCompose(viewModel: DebugViewModel = viewModel(), modifier: Modifier = Modifier) {
    // remember keeps the flag across recompositions, and since it starts false the container first
    // shows onSurface.
    val expanded = remember { mutableStateOf(false) }

    // When expanded flips, this returns a State that moves from the current color to the new
    // target over several frames rather than jumping.
    val colorAnim = animateColorAsState(
        targetValue = if (expanded.value) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
        label = "",
    )

    Scaffold(
        topBar = {},
        containerColor = colorAnim.value,
    ) {
    }
}
