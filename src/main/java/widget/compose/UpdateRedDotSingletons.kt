/*
 * Holds a replaceable slot for the update red dot, defaulting to UpdateRedDot.
 */
package widget.compose

import androidx.compose.runtime.Composable

internal object UpdateRedDotSingletons {
  var updateRedDotSlot: @Composable () -> Unit = {
    UpdateRedDot()
  }
}
