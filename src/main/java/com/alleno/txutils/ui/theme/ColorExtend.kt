/*
 * Theme-aware colors read during composition: each getter asks for the current theme mode and
 * animates toward the matching color, so a mode change fades in rather than switching at once.
 */
package com.alleno.txutils.ui.theme

import androidx.compose.animation.animateColorAsState
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource

import com.alleno.txutils.R

val bgGray: Color
    @Composable
    @JvmName("getBgGray")
    get() = animateColorAsState(
        if (getThemeMode() != ThemeMode.Dark) colorResource(R.color.bg_gray) else Color.Black,
        label = ""
    ).value

/**
 * Only Dark gives dark gray; every other mode, WithSystem included, gives white.
 */
val bgSettingItem: Color
    @Composable
    @JvmName("getBgSettingItem")
    get() = animateColorAsState(
        when (getThemeMode()) {
            ThemeMode.Dark -> Color.DarkGray
            else -> Color.White
        },
        label = ""
    ).value


val text: Color
    @Composable
    @JvmName("getText")
    get() = animateColorAsState(
        if (getThemeMode() != ThemeMode.Dark) colorResource(R.color.text_color) else Color.White,
        label = ""
    ).value
