package com.alleno.txutils.ui.theme

/**
 * Theme choices, each tagged with a fixed integer code from 0 to 2.
 */
enum class ThemeMode(val mode: Int) {
    Light(0),
    Dark(1),
    WithSystem(2)
}
