/*
 * Shows a dismissible bar asking the user to turn on notifications, driven by the preference
 * "showNotificationPermissionTipBar". The bar is visible only while that stored value is true. The
 * value is set to false in two ways: when the screen resumes and notifications are already
 * enabled, or when the user taps the close button. Tapping the row opens the system notification
 * settings, and returning from them resumes the screen, which runs the check again.
 */
package com.alleno.txutils.widget

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.blankj.utilcode.util.NotificationUtils
import com.blankj.utilcode.util.Utils
import com.alleno.txutils.R
import com.alleno.txutils.ktx.tipBarStyle
import com.alleno.txutils.util.PermissionRequest2
import com.alleno.txutils.util.getDataStore
import com.alleno.txutils.util.putPreference
import kotlinx.coroutines.launch

@Composable
fun NotificationPermissionTipBar(
    modifier: Modifier = Modifier
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val context = LocalContext.current
    // Keyed on the lifecycle owner, so the collector restarts only if the owner changes.
    LaunchedEffect(lifecycleOwner) {
        // The block starts each time the owner reaches RESUMED and is cancelled on pause, so the
        // check runs again after the user comes back from the settings screen.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // Hide the tip bar once notifications have been enabled
            if (NotificationUtils.areNotificationsEnabled()) {
                // Writing false here reaches the flow collected below, which hides the bar through
                // AnimatedVisibility.
                context.putPreference("showNotificationPermissionTipBar", false)
            }
        }
    }
    // The initial value is true only in preview (inspection mode), so the bar is drawn there. At
    // runtime it starts hidden until the stored value arrives.
    val tips by context.getDataStore("showNotificationPermissionTipBar", false)
        .collectAsState(initial = LocalInspectionMode.current)
    AnimatedVisibility(visible = tips) {
        Row(
            modifier = modifier
                .clickable { PermissionRequest2.openNotificationSettings() }
                .background(MaterialTheme.colorScheme.background)
                .tipBarStyle()
                .fillMaxWidth()
                .padding(start = 10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Filled.Notifications,
                contentDescription = null,
                tint = colorResource(R.color.tx_colorPrimary)
            )
            Text(
                text = "开启通知授权，消息查看更方便",
                modifier = Modifier
                    .padding(start = 10.dp)
                    .widthIn(max = 300.dp),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 14.sp
            )
            // The weighted spacer takes the leftover width, which pushes the close button to the
            // row's end.
            Spacer(modifier = Modifier.weight(1f))
            val scope = rememberCoroutineScope()
            // Dismiss the tip bar
            IconButton(onClick = {
                scope.launch {
                    // This uses the application context rather than the composable's context. The
                    // write runs in the composition's scope, so it is cancelled if the bar leaves
                    // the composition first.
                    Utils.getApp().putPreference("showNotificationPermissionTipBar", false)
                }
            }) {
                Icon(imageVector = Icons.Filled.Close, contentDescription = null)
            }
        }
    }
}
