/*
 * Holds replaceable composable slots for the top app bar: the default bar, an actions row and a
 * white back icon. They are plain vars, not Compose state, so reassigning one does not by itself
 * trigger recomposition.
 */
package widget.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import cn.rongcloud.contactcard.R

@ExperimentalMaterial3Api
internal object CusTopAppBarSingletons {
  var topAppBarDefaultSlot: @Composable () -> Unit = {
    CusTopAppBar()
  }

  /**
   * The default lambda draws nothing.
   */
  var topAppBarActionsSlot: @Composable RowScope.() -> Unit = {}

  var backIconSlot: @Composable () -> Unit = {
    Icon(painterResource(R.drawable.ic_back), null, tint = Color.White)
  }
}
