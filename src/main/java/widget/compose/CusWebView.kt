/*
 * Hosts a HybridWebFragment inside a view-binding fragment container. The URL and title-bar flag
 * are pushed into the fragment only when either value differs from the last one applied.
 */
package widget.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.viewinterop.AndroidViewBinding
import com.alleno.prototype.databinding.LayoutFragmentContainerBinding
import com.alleno.prototype.module.mdt.HybridWebFragment
import com.alleno.prototype.module.mdt.model.HybridActivityParams

/**
 * 基于 HybridWebFragment 的 web view
 */
@Composable
fun CusWebView(
    url: String? = null,
    hasTitleBar: Boolean = false,
) {
    // With a null or empty URL nothing is inflated and no fragment is created.
    if (url.isNullOrEmpty()) return

    // 记录上一次的数据用于判断是否需要重新附加数据
    val observeMap = remember { mutableMapOf<String, Any>() }

    AndroidViewBinding(factory = LayoutFragmentContainerBinding::inflate) {
        // This update block runs on every recomposition, so the remembered map is what stops
        // identical params from being applied again.
        val fragment = this.fcv.getFragment<HybridWebFragment>()

        // 地址或标题栏变更时, 重新附加数据
        if (observeMap["webUrl"] != url || observeMap["titleBar"] != hasTitleBar) {
            // On the first pass the map is empty, so both lookups return null and the params are
            // always applied.
            observeMap["webUrl"] = url
            observeMap["titleBar"] = hasTitleBar

            val fragmentParams = HybridActivityParams().apply {
                this.hasTitleBar = hasTitleBar
                this.url = url
            }
            fragment.applyParams(fragmentParams)
        }
    }
}
