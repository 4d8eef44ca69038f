package com.alleno.txutils.ktx

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

/** The app's input box shape: corners rounded by 5dp. */
fun Modifier.customize(): Modifier = clip(RoundedCornerShape(5.dp))
