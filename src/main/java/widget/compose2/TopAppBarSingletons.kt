/*
 * Holds three composable lambdas for CusTopAppBar: a default top bar, an empty row slot and a
 * white back icon.
 */
package widget.compose2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.alleno.txutils.R
import androidx.compose.ui.graphics.Color
import widget.compose.CusTopAppBar

/**
 * Shared composable lambdas used by [CusTopAppBar].
 */
internal object TopAppBarSingletons {
    @JvmField
    var lambda1: @Composable () -> Unit = {
        CusTopAppBar()

    }

    @JvmField
    var lambda2: @Composable RowScope.() -> Unit = {}

    @JvmField
    var lambda3: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_back), contentDescription = null,
            tint = Color.White
        )
    }
}
