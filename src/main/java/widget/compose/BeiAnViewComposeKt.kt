/*
 * Shows the ICP filing number from a string resource as a small centred footer line, and hides it
 * with an animated transition when that resource is blank. The resource is read once per
 * composition, and that one value drives the visibility check, the displayed text and the
 * clipboard copy.
 */
package widget.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.alleno.prototype.R
import com.alleno.txutils.ktx.copyToClipboard
import com.alleno.txutils.ktx.openUrl
import com.alleno.txutils.ktx.showMessage
import com.alleno.txutils.ui.theme.text

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun BeiAnViewCompose(modifier: Modifier = Modifier) {
    val icpBeiAnNo = stringResource(R.string.BEI_AN_NO)
    // Whitespace-only resources count as blank and keep the footer hidden; switching between blank
    // and non-blank animates it in or out.
    AnimatedVisibility(
        visible = !icpBeiAnNo.isBlank()
    ) {
        // Tap opens the filing site, long press copies the filing number
        val modifierICP = modifier
            .padding(10.dp)
            .combinedClickable(
                onLongClick = {
                    icpBeiAnNo.copyToClipboard(); "ICP备案号已复制".showMessage()
                },
                onClick = {
                    "https://beian.miit.gov.cn/".openUrl()
                },
            )
        // Padding is applied before the click handlers, so the 10 dp margin lies outside the area
        // that reacts to taps and long presses.
        Text(
            text = "ICP备案号：$icpBeiAnNo >",
            modifier = modifierICP,
            color = text,
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            lineHeight = 2.em,
        )
    }
}
