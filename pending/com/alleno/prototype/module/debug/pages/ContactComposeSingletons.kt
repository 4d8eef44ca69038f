/*
 * Holds composable lambdas as single shared instances. lambda2 draws the contact page (through
 * lambda1) on a Surface with 1dp tonal elevation, lambda3 is a top bar titled "通讯录", and lambda4
 * is a body that takes PaddingValues.
 */
package com.alleno.prototype.module.debug.pages

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import widget.PageTopBar

public object ContactComposeSingletons {
    public val lambda1: @Composable () -> Unit =
        { ContactCompose() }

    /**
     * Passes the stored lambda1 as the Surface content rather than building a new lambda.
     */
    public val lambda2: @Composable () -> Unit =
        { Surface(
            tonalElevation = 1.dp,
            content = ContactComposeSingletons.lambda1
        ) }

    public val lambda3: @Composable () -> Unit =
        { PageTopBar("通讯录", false) }

    /**
     * Padding follows fillMaxWidth, so the Column spans the full width while its text is inset by
     * the caller's padding values.
     */
    public val lambda4: @Composable (PaddingValues) -> Unit =
        { paddingValues: PaddingValues ->
            Column(modifier = Modifier.fillMaxWidth().padding(paddingValues)) {
                Text(text = "通讯录")
            }
        }
}
