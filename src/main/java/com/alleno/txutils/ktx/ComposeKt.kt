package com.alleno.txutils.ktx

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alleno.txutils.R

/** The rounded-corner shape of buttons, cards and list items. */
fun roundedShape(): Shape = RoundedCornerShape(8.dp)

/** Clips to the rounded-corner shape. */
fun Modifier.roundedClip(): Modifier = clip(roundedShape())

/** The input box's clip: the same rounded corners. */
fun Modifier.customize(): Modifier = roundedClip()

/** Clips to a circle, as avatars and dots are drawn. */
fun Modifier.clipAvatar(): Modifier = clip(CircleShape)

/** The height of a one-line tip bar. */
fun Modifier.tipBarStyle(): Modifier = heightIn(min = 40.dp)

/** Outlines a composable's bounds while laying out debug pages. */
fun Modifier.withDebugStyle(): Modifier = border(1.dp, Color.Red)

/** Colours the pull-to-refresh spinner with the primary colour. */
fun SwipeRefreshLayout.init() {
    setColorSchemeColors(ContextCompat.getColor(context, R.color.tx_colorPrimary))
}
