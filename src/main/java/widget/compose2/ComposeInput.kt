/*
 * Draws a horizontal search field: a Row with the given background holds a native EditText, which
 * fills the remaining width, and a trailing icon. Each text edit is reported to the latest
 * onTextChanged passed in, and the hint is applied again on every recomposition.
 */
package widget.compose2

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.blankj.utilcode.util.ConvertUtils
import com.alleno.txutils.R
import com.alleno.txutils.ktx.customize
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement

/**
 * 横向自定义输入
 *
 * @param hint 提示
 * @param icon 输入框右侧的图标
 * @param backgroundColor 输入框背景颜色
 * @param onTextChanged 输入变化的回调
 */
@Composable
fun ComposeSearchInput(
    modifier: Modifier = Modifier,
    hint: String = "搜索",
    backgroundColor: Color = Color(0xFFF8F8F8),
    icon: Painter = painterResource(R.drawable.ic_search_white),
    onTextChanged: ((String) -> Unit)? = null,
) {
    Row(
        modifier = modifier
            .customize()
            .background(backgroundColor),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // AndroidView runs the factory only once, so a later hint comes through update and a later
        // onTextChanged through currentOnTextChanged.
        val currentOnTextChanged = rememberUpdatedState(onTextChanged)
        // Keyed on hint and onTextChanged, so a new factory lambda is built only when one of them
        // changes; the listener inside still reads the callback through currentOnTextChanged.
        val provideEditText = remember(hint, onTextChanged) {
            {
                context: Context ->
                EditText(context).apply {
                    // Clears the platform EditText background so the Row's backgroundColor shows
                    // through.
                    background = null
                    setHint(hint)
                    // The float setter takes the size in sp.
                    textSize = 12f
                    setSingleLine()
                    // Inside apply, this is the converted pixel value, so all four paddings get
                    // 10dp in pixels while setPadding still resolves to the EditText.
                    ConvertUtils.dp2px(10f).apply {
                        setPadding(this, this, this, this)
                    }
                    addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                        }

                        override fun afterTextChanged(editable: Editable?) {
                            // Reports the full current text after every change; when the callback
                            // is null, changes are simply dropped.
                            currentOnTextChanged.value?.invoke(editable.toString())
                        }

                    })
                }
            }
        }
        // weight(1f) gives the EditText all the Row width left after the icon.
        AndroidView(
            provideEditText, modifier = Modifier
                .padding(start = 5.dp)
                .fillMaxHeight()
                .weight(1.0f)
                .customize(),
            update = { it.setHint(hint) }
        )
        Image(
            painter = icon,
            contentDescription = null,
            modifier = Modifier.padding(end = 10.dp)
        )
    }
}
