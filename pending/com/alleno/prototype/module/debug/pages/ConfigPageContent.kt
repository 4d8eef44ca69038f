package com.alleno.prototype.module.debug.pages

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.alleno.txutils.network.model.APPConfigParam

/**
 * Draws one pager page: the config at that page index, with its name and value on two lines,
 * centered in a box that fills the page.
 */
internal class ConfigPageContent(private val configs: List<APPConfigParam>) {
    @Composable
    fun renderPage(
        pagerScope: PagerScope,
        page: Int
    ) {
        // The index stays within configs because the pager's page count is configs.size.
        val config = configs[page]
        Box(
            Modifier.fillMaxSize()
        ) {
            Text(
                "${config.name}\n${config.value}",
                Modifier.align(Alignment.Center)
            )
        }
    }
}
