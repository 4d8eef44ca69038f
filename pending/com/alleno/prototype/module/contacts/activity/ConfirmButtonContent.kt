/*
 * Supplies the content of a confirm button as a composable function object taking the row scope,
 * composer and change flags. When the flags and composer allow skipping, it jumps to the group
 * end; otherwise it draws a label showing the doctor count, wrapped in trace events only while
 * tracing runs.
 */
package com.alleno.prototype.module.contacts.activity

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.alleno.prototype.module.contacts.model.ContactDoctor

internal class ConfirmButtonContent(
    private val doctors: List<ContactDoctor>,
) : (RowScope, Composer?, Int) -> Unit {
    @Composable
    override fun invoke(button: RowScope, composer: Composer?, changed: Int) {
        // Skip the content when its inputs are unchanged
        if ((changed and 0x51) == 0x10 && composer!!.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1378744968,
                    changed,
                    -1,
                    "com.alleno.prototype.module.contacts.activity.ContactMultiUnionDeptListActivity.Page.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ContactMultiUnionDeptListActivity.kt:189)"
                )
            }
            // With three doctors the label reads 确定(3); an empty list gives 确定(0).
            Text(text = "确定(${doctors.size})")
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
