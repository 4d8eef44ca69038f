/*
 * Draws one page of a horizontal pager. The string at viewModel.names[page] serves both as the
 * Glide image model, shown 300 dp high, full width and cropped, and as a caption below it. Each
 * invocation also writes the page number into counter. Unlike the list item content, it has no
 * skip path, so the body runs on every invocation, bracketed by trace events when tracing is
 * active.
 */
package com.alleno.prototype.module.debug.pages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.alleno.prototype.module.debug.vm.ApiCallViewModel

private class PagerItemContentLambda(
    private val counter: MutableIntState,
    private val viewModel: ApiCallViewModel,
): Function4<@ParameterName(name = "\$this\$HorizontalPager") PagerScope, @ParameterName(name = "page") Int, @ParameterName(
        name = "composer"
    ) Composer?, @ParameterName(name = "changed") Int, Unit> {
    @ExperimentalGlideComposeApi
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(
        `$this$HorizontalPager`: PagerScope,
        page: Int,
        composer: Composer?,
        changed: Int,
    ) {
        if (isTraceInProgress()) {
            traceEventStart(
                1005008519,
                changed,
                -1,
                "com.alleno.prototype.module.debug.pages.PageContent.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (FunCompose.kt:263)",
            )
        }
        // Set on every composition of any page, so its value tracks the last page composed, not
        // necessarily the one on screen.
        counter.intValue = page
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            // names must hold a String at each page index; anything else fails the cast here and
            // again for the caption.
            GlideImage(
                model = viewModel.names[page] as String,
                contentDescription = null,
                modifier = Modifier
                    .height(300.dp)
                    .fillMaxWidth(),
                contentScale = ContentScale.Crop,
            )
            Text(text = viewModel.names[page] as String)
        }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
