// Stand-in for compose ui-viewbinding (not served): shows a view binding's layout in Compose; fragments in its FragmentContainerViews are removed with it.
package androidx.compose.ui.viewinterop

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding

private class BindingRef<T>(var binding: T? = null)

/**
 * Unlike the library's AndroidViewBinding, this stub takes no Modifier and no onReset or onRelease
 * callback from the caller.
 */
@Composable
fun <T : ViewBinding> AndroidViewBinding(
    factory: (inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) -> T,
    update: T.() -> Unit = {}
) {
    val hostView = LocalView.current
    // Inside a fragment, its inflater puts child fragments into its child FragmentManager.
    val parentFragment = remember(hostView) {
        try {
            FragmentManager.findFragment<Fragment>(hostView)
        } catch (e: IllegalStateException) {
            null
        }
    }
    val ref = remember { BindingRef<T>() }
    AndroidView(
        factory = { context ->
            val inflater = parentFragment?.layoutInflater ?: LayoutInflater.from(context)
            factory(inflater, FrameLayout(context), false).also { ref.binding = it }.root
        },
        onRelease = { removeFragments(it) },
        update = { ref.binding?.update() }
    )
}

private fun removeFragments(view: View) {
    if (view is FragmentContainerView) {
        val fragment = view.getFragment<Fragment?>()
        val manager = fragment?.parentFragmentManager
        if (manager != null && !manager.isStateSaved) {
            manager.beginTransaction().remove(fragment).commitNowAllowingStateLoss()
        }
    }
    if (view is ViewGroup) {
        for (i in 0 until view.childCount) {
            removeFragments(view.getChildAt(i))
        }
    }
}
