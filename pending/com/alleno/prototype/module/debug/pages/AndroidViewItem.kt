/*
 * Hosts a classic Android view in a full-width lazy-list row, passing the view model and owner
 * into a ViewFactory that AndroidView uses to create the view.
 */
package com.alleno.prototype.module.debug.pages

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.r_2

import com.alleno.prototype.module.debug.vm.DebugViewModel

internal class AndroidViewItem(
    private val viewModel: DebugViewModel,
    private val owner: r_2
) {
    @Composable
    fun invoke(
        item: LazyItemScope
    ) {
        // AndroidView calls the factory once to create the view and keeps it across
        // recompositions.
        AndroidView(
            factory = ViewFactory(viewModel, owner),
            modifier = Modifier.fillMaxWidth()
        )
    }
}
