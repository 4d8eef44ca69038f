/*
 * Holds Compose UI content as lambdas stored in one object, so each caller gets the same lambda
 * instance. The home chain is built in layers: themedHome puts homeSurface inside AppTheme, and
 * homeSurface puts homeContent, which shows HomeCompose, inside a Surface. pagerPageContent
 * chooses a screen from the pager's page index.
 */
package com.alleno.prototype.module.debug

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.alleno.prototype.module.debug.pages.ContactCompose
import com.alleno.prototype.module.debug.pages.FunCompose
import com.alleno.prototype.module.debug.pages.PatientCompose
import com.alleno.prototype.module.debug.pages.PersonCompose
import com.alleno.prototype.module.debug.pages.mainCompose
import com.alleno.txutils.ui.theme.AppTheme

object ComposableSingletons {
    /**
     * Innermost layer of the home chain; homeSurface passes this lambda as its Surface content.
     */
    val homeContent: @Composable () -> Unit = {
        HomeCompose()
    }
    val homeSurface: @Composable () -> Unit = {
        Surface(
            tonalElevation = 1.dp,
            content = homeContent
        )
    }
    /**
     * AppTheme is the outermost layer, so the Surface and HomeCompose are composed inside the
     * theme.
     */
    val themedHome: @Composable () -> Unit = {
        AppTheme(content = homeSurface)
    }
    /**
     * Shows the same HomeCompose as homeContent, but as a separate lambda instance that
     * secondaryHomeSurface uses.
     */
    val secondaryHomeContent: @Composable () -> Unit = {
        HomeCompose()
    }
    val secondaryHomeSurface: @Composable () -> Unit = {
        Surface(
            tonalElevation = 1.dp,
            content = secondaryHomeContent
        )
    }

    // Page content of the horizontal pager, selected by page index
    @OptIn(ExperimentalFoundationApi::class)
    val pagerPageContent: @Composable PagerScope.(Int) -> Unit = { page ->
        when (page) {
            // Pages 0 to 4 show mainCompose, ContactCompose, PatientCompose, FunCompose and
            // PersonCompose in that order; an index of 5 or more goes to the empty else branch and
            // shows a blank page.
            0 -> {
                mainCompose()
            }

            1 -> {
                ContactCompose()
            }

            2 -> {
                PatientCompose()
            }

            3 -> {
                FunCompose()
            }

            4 -> {
                PersonCompose()
            }

            else -> {
            }
        }
    }
}
