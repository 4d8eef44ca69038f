/*
 * Shows an 8 dp red badge that fades in and out as the shared view model's loading LiveData
 * changes.
 */
package widget.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Badge
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.viewmodel.AppViewModelHolder

/**
 * 检查更新的小红点
 */
@Composable
fun UpdateRedDot(modifier: Modifier = Modifier) {
    val viewModel = AppViewModelHolder.getViewModel()
    // The dot stays hidden when the holder returns no view model or the LiveData has no value yet.
    val visible = viewModel?.loading?.observeAsState()?.value ?: false

    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        Badge(modifier = modifier.size(8.dp), containerColor = Color.Red)
    }
}
