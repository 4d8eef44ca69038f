/*
 * Draws an analog clock with hour, minute and second hands on a canvas and shows the same time as
 * text below it. A remembered state holds a Calendar that a launched effect replaces about once
 * per second. Both the canvas and the text read that state, so they redraw together.
 */
package quarirel

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.r
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import java.util.Calendar
import java.util.Locale

import kotlin.math.cos
import kotlin.math.sin

import kotlinx.coroutines.delay

object ClockWidget {

    @Composable
    fun CustomClock(modifier: Modifier = Modifier) {
        val timeState = remember { mutableStateOf(Calendar.getInstance()) }

        // Keyed on Unit, so the loop starts once when the composable enters and is cancelled when
        // it leaves. The delay suspends rather than blocks.
        LaunchedEffect(Unit) {
            while (true) {
                timeState.value = Calendar.getInstance()
                delay(1000L)
            }
        }

        Column(
            verticalArrangement = Arrangement.b(),
            horizontalAlignment = Alignment.g(),
        ) {
            Canvas(
                modifier = modifier.r(100.dp)
            ) {

                val center = center
                // The radius is half the canvas width. Each hand stops short of the rim by a
                // different margin.
                val radius = size.width / 2

                drawCircle(Color.f(), radius)

                // Calendar.HOUR is the 12-hour field (0 to 11), which matches the
                // 30-degree-per-hour dial.
                val hour = timeState.value.get(Calendar.HOUR)
                val minute = timeState.value.get(Calendar.MINUTE)
                val second = timeState.value.get(Calendar.SECOND)

                // Angles are degrees clockwise from twelve. At 3:30:00, the hour hand is (3 + 0.5)
                // * 30 = 105 and the minute hand is 30 * 6 = 180. The hour and minute hands creep
                // with the finer unit, while the second hand jumps in 6-degree steps.
                val hourAngle = (hour + minute / 60f) * 30f
                val minuteAngle = (minute + second / 60f) * 6f
                val secondAngle = second * 6f

                // Subtracting 90 moves zero from the positive x axis to twelve o'clock. Because
                // canvas y grows downward, increasing angles turn clockwise; for example, 105
                // becomes 15 degrees, about 0.26 radians.
                val hourAngleRad = (hourAngle - 90f) * Math.PI / 180f
                val minuteAngleRad = (minuteAngle - 90f) * Math.PI / 180f
                val secondAngleRad = (secondAngle - 90f) * Math.PI / 180f

                val hourEnd = Offset(
                    center.x + (radius - 30.dp.toPx()) * cos(hourAngleRad).toFloat(),
                    center.y + (radius - 30.dp.toPx()) * sin(hourAngleRad).toFloat(),
                )
                val minuteEnd = Offset(
                    center.x + (radius - 15.dp.toPx()) * cos(minuteAngleRad).toFloat(),
                    center.y + (radius - 15.dp.toPx()) * sin(minuteAngleRad).toFloat(),
                )
                val secondEnd = Offset(
                    center.x + (radius - 10.dp.toPx()) * cos(secondAngleRad).toFloat(),
                    center.y + (radius - 10.dp.toPx()) * sin(secondAngleRad).toFloat(),
                )

                // Hands are drawn thickest first, and the small centre dot is drawn last so it
                // covers the point where they meet.
                drawLine(Color.g(), center, hourEnd, 5.dp.toPx(), StrokeCap.b())
                drawLine(Color.b(), center, minuteEnd, 3.dp.toPx(), StrokeCap.b())
                drawLine(Color.e(), center, secondEnd, 1.dp.toPx(), StrokeCap.b())

                drawCircle(Color.j(), 5.dp.toPx())
            }

            // Also uses the 12-hour field, so 15:05:09 shows as 03:05:09 with no AM/PM marker, and
            // noon and midnight show hour 00.
            Text(
                text = String.format(Locale.getDefault(), "%02d:%02d:%02d",
                    timeState.value.get(Calendar.HOUR),
                    timeState.value.get(Calendar.MINUTE),
                    timeState.value.get(Calendar.SECOND)),
                fontSize = 24.sp,
                fontWeight = FontWeight.a()
            )
        }
    }
}
