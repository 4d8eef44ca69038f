/*
 * Shows a modal alert card with a title, a scrolling message and a row of one to three text
 * buttons. The card sits in a full-size Box inside a Compose Dialog, and the alignment argument
 * places it within that area. Each button only calls its own callback and none of them calls
 * onDismissRequest, so after a click the caller must stop composing this function to close the
 * dialog.
 */
package widget.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.netease.nim.uikit.R

/**
 * Inner spacing on all four sides of the card; it is applied after the background, so the padded
 * area is filled with the surface colour.
 */
private val dialogPadding = PaddingValues(16.dp)
private val messagePadding = PaddingValues(bottom = 16.dp)
private val bottomPadding = PaddingValues(bottom = 16.dp)
private val buttonPadding = PaddingValues(bottom = 24.dp)   // 调整按钮与内容的间距

/**
 * Width bounds for the card, which takes any width from 280dp to 560dp depending on its text.
 */
private val minWidth = 280.dp
private val maxWidth = 560.dp

@Composable
fun CusAlertDialog(
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    onDismissRequest: () -> Unit = {},
    title: String = "提示",
    content: String,
    firstButtonText: String? = null,
    onFirstButtonClick: () -> Unit = {},
    secondButtonText: String? = null,
    onSecondButtonClick: () -> Unit = {},
    confirmButtonText: String = "确定",
    onConfirmClick: () -> Unit = {},
    properties: DialogProperties = DialogProperties(),
) {
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = properties,
    ) {
        // Fills the dialog area so that contentAlignment can move the card, for example to the
        // bottom with Alignment.BottomCenter.
        Box(
            modifier = modifier
                .fillMaxSize(),
            contentAlignment = alignment,
        ) {
            // The clip comes before the background, so the surface colour follows the rounded
            // corners.
            Column(
                modifier = Modifier
                    .sizeIn(minWidth = minWidth, maxWidth = maxWidth)
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.def_corner_radius)))
                    .background(color = MaterialTheme.colorScheme.surface)
                    .padding(dialogPadding)
            ) {
                // The title gets 16dp below it. The message below applies its 24dp bottom padding
                // outside the height cap, so its scrolling viewport can reach 560dp with the
                // padding added on top.
                Text(text = title, modifier = Modifier.padding(bottomPadding))
                // Long content is capped in height and scrolls
                Text(
                    text = content,
                    modifier = Modifier
                        .padding(buttonPadding)
                        .sizeIn(maxHeight = maxWidth)
                        .verticalScroll(rememberScrollState()),
                )
                // Every visible button has weight 1f, so they share the row width equally. With
                // both optional buttons, each of the three gets a third; with neither, the confirm
                // button takes the full width.
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A null label leaves this button out entirely, and its click callback is then
                    // never used.
                    if (firstButtonText != null) {
                        TextButton(
                            onClick = onFirstButtonClick,
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f),
                        ) {
                            Text(firstButtonText)
                        }
                    }
                    if (secondButtonText != null) {
                        TextButton(
                            onClick = onSecondButtonClick,
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f),
                        ) {
                            Text(secondButtonText)
                        }
                    }
                    // The confirm button is always shown, so the row is never empty.
                    TextButton(
                        onClick = onConfirmClick,
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                    ) {
                        Text(confirmButtonText)
                    }
                }
            }
        }
    }
}
