/*
 * Turns a node and the positions recorded for it into a HitTestResult, or returns null when the
 * node's layout check fails. When the coordinator found for the node differs from the layout's w0
 * coordinator, the position is mapped between them; otherwise the inputs pass through unchanged.
 */
package hittest

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.round

import m1.g_2
import m1.h_2
import m1.q0_2

object HitResultFactory {
    fun createHitResult(node: g_2, windowPos: IntOffset, bounds: IntOffset, viewportPos: IntOffset, size: IntOffset, matrix: FloatArray?): HitTestResult? {
        val coord = h_2.j(node, q0_2.a(2))
        val layout = h_2.o(node)
        if (!layout.o()) { return null }

        // When the node's coordinator is not the layout's outer one, map the position through it
        return if (layout.w0() !== coord) {
            val x = windowPos.x.toFloat()
            val y = windowPos.y.toFloat()
            val mapped = Offset(x, y)
            val coordSize = coord.m1().a()
            // Rounds the mapped float offset to whole pixels. The end corner is that position plus
            // the coordinator's size.
            val pos = layout.w0().m1().V(coord, mapped).round()
            HitTestResult(
                pos,
                IntOffset(pos.x + coordSize.width, pos.y + coordSize.height),
                viewportPos,
                size,
                matrix,
                node,
            )
        } else {
            HitTestResult(windowPos, bounds, viewportPos, size, matrix, node)
        }
    }
}
