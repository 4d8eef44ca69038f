/*
 * Renders a 50 dp Material 3 top app bar with a one-line title, an optional back button and a
 * caller-supplied actions slot. The bar takes its background and icon colors from the current
 * MaterialTheme primary and onPrimary colors. The back button calls onBack, which by default
 * finishes the activity that ActivityUtils reports as topmost.
 */
package widget.compose

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.blankj.utilcode.util.ActivityUtils

/**
 * 顶部导航栏, 支持插槽样式自定义
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CusTopAppBar(
    title: String = "-",
    hasBackIcon: Boolean = true,
    onBack: () -> Unit = { ActivityUtils.getTopActivity().finish() },
    actions: @Composable RowScope.() -> Unit = {},
    @SuppressLint("ModifierParameter") modifier: Modifier = Modifier,
) {
    // The 50 dp height is chained after the caller's modifier, so it applies on top of whatever
    // that modifier sets.
    TopAppBar(
        title = {
            Box(
                modifier = Modifier.fillMaxHeight(),
                contentAlignment = Alignment.CenterStart
            ) {
                // The text sets Color.Black itself, so the onPrimary titleContentColor below does
                // not colour it. With maxLines 1 and Ellipsis, a long title is cut off with an
                // ellipsis instead of wrapping, and the full-height Box keeps it vertically
                // centred.
                Text(
                    text = title,
                    color = Color.Black,
                    fontSize = 16.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        },
        modifier = modifier
            .height(50.dp),
        navigationIcon = {
            if (hasBackIcon) {
                // When hasBackIcon is false the navigation slot stays empty and no button is
                // drawn.
                IconButton(onClick = { onBack() }) {
                    // The auto-mirrored arrow flips direction in right-to-left layouts.
                    Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
            }
        },
        actions = actions,
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.primary,
            titleContentColor = MaterialTheme.colorScheme.onPrimary,
            navigationIconContentColor = MaterialTheme.colorScheme.onPrimary,
            actionIconContentColor = MaterialTheme.colorScheme.onPrimary,
        ),
    )
}
