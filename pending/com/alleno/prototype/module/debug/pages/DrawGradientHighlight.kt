/*
 * Draw body that paints the node's own content and then overlays a radial gradient whose centre is
 * read from the shared offset state. Because of this, any change to that offset moves the
 * highlight.
 */
package com.alleno.prototype.module.debug.pages

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.dp

internal class DrawGradientHighlight(
    private val offset: MutableState<Offset>
) : (ContentDrawScope) -> Unit {
    override fun invoke(p1: ContentDrawScope) {
        this.drawGradient(p1)
    }

    // 先绘制原内容，再叠加以高光中心为圆心的圆角径向渐变
    fun drawGradient(drawScope: ContentDrawScope) {
        // The content is drawn first. If it were drawn after the rectangle, it would cover the
        // gradient.
        drawScope.drawContent()
        val brushes = Brush.Companion
        val palette = Color.Companion
        val colors = arrayOf(
            palette.h(),
            palette.a()
        )
        // The radius is 80 dp converted to pixels, for example 160 px at density 2.
        val gradientBrush = brushes.radialGradient(
            listOf(*colors),
            MainScreenContent.loadValue(offset),
            with(drawScope) { 80.dp.toPx() }
        )
        val cornerPx = with(drawScope) { 10.dp.toPx() }
        // Both 32-bit halves of the packed value hold the same float, which gives equal x and y
        // corner radii of 10 dp.
        val cornerRadius = CornerRadius(
            cornerPx.toRawBits().toLong() shl 32 or (cornerPx.toRawBits().toLong() and 0xFFFFFFFFL)
        )
        // No size is passed, so the rectangle covers the whole draw area.
        drawScope.drawRoundRect(
            brush = gradientBrush,
            cornerRadius = cornerRadius
        )
    }
}
