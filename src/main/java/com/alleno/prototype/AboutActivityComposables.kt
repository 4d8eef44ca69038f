package com.alleno.prototype

import androidx.compose.runtime.Composable
import widget.compose.CusTopAppBar as TitleBar

/**
 * Holds the composable lambda that draws the title bar of the about page.
 */
internal object AboutActivityComposables {
  /**
   * The title is a string literal, so it does not change with the app locale.
   */
  val `aboutTitleComposable`: @Composable () -> Unit = {
    TitleBar("关于")
  }
}
