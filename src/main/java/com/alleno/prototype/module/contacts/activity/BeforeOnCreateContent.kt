/*
 * Composable content that draws the activity's Page inside a Material Surface with 1 dp tonal
 * elevation, which tints the page background slightly.
 */
package com.alleno.prototype.module.contacts.activity

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

private class BeforeOnCreateContent(
    val activity: ContactMultiUnionDeptListActivity
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Surface(tonalElevation = 1.dp) {
            activity.Page()
        }
    }

}
