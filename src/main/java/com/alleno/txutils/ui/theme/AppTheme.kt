package com.alleno.txutils.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import com.alleno.txutils.util.getDataStore

private val LightColors = lightColorScheme(
    primary = lightPrimary, onPrimary = lightOnPrimary,
    primaryContainer = lightPrimaryContainer, onPrimaryContainer = lightOnPrimaryContainer,
    secondary = lightSecondary, onSecondary = lightOnSecondary,
    secondaryContainer = lightSecondaryContainer, onSecondaryContainer = lightOnSecondaryContainer,
    tertiary = lightTertiary, onTertiary = lightOnTertiary,
    tertiaryContainer = lightTertiaryContainer, onTertiaryContainer = lightOnTertiaryContainer,
    error = lightError, errorContainer = lightErrorContainer,
    onError = lightOnError, onErrorContainer = lightOnErrorContainer,
    background = lightBackground, onBackground = lightOnBackground,
    surface = lightSurface, onSurface = lightOnSurface,
    surfaceVariant = lightSurfaceVariant, onSurfaceVariant = lightOnSurfaceVariant,
    outline = lightOutline, inverseOnSurface = lightInverseOnSurface,
    inverseSurface = lightInverseSurface, inversePrimary = lightInversePrimary,
    surfaceTint = lightSurfaceTint, outlineVariant = lightOutlineVariant, scrim = lightScrim,
)

private val DarkColors = darkColorScheme(
    primary = darkPrimary, onPrimary = darkOnPrimary,
    primaryContainer = darkPrimaryContainer, onPrimaryContainer = darkOnPrimaryContainer,
    secondary = darkSecondary, onSecondary = darkOnSecondary,
    secondaryContainer = darkSecondaryContainer, onSecondaryContainer = darkOnSecondaryContainer,
    tertiary = darkTertiary, onTertiary = darkOnTertiary,
    tertiaryContainer = darkTertiaryContainer, onTertiaryContainer = darkOnTertiaryContainer,
    error = darkError, onError = darkOnError,
    errorContainer = darkErrorContainer, onErrorContainer = darkOnErrorContainer,
    background = darkBackground, onBackground = darkOnBackground,
    surface = darkSurface, onSurface = darkOnSurface,
    surfaceVariant = darkSurfaceVariant, onSurfaceVariant = darkOnSurfaceVariant,
    outline = darkOutline, inverseOnSurface = darkInverseOnSurface,
    inverseSurface = darkInverseSurface, inversePrimary = darkInversePrimary,
    surfaceTint = darkSurfaceTint, outlineVariant = darkOutlineVariant, scrim = darkScrim,
)

/** The mode used while none is stored under "themeMode". */
fun getThemeModeValue(): Int = ThemeMode.WithSystem.mode

/** The stored "themeMode" value; recomposes when the setting changes. */
@Composable
fun currentThemeMode(): Int {
    val context = LocalContext.current
    val flow = remember(context) { context.getDataStore("themeMode", getThemeModeValue()) }
    val mode by flow.collectAsState(getThemeModeValue())
    return mode
}

/** The stored theme mode as a ThemeMode. */
@Composable
fun getThemeMode(): ThemeMode {
    val mode = currentThemeMode()
    return ThemeMode.entries.firstOrNull { it.mode == mode } ?: ThemeMode.WithSystem
}

/**
 * The app's Material 3 theme: dark for ThemeMode.Dark, or for WithSystem while the system is in
 * night mode; light otherwise. A null mode follows the stored setting.
 */
@Composable
fun AppTheme(themeMode: ThemeMode? = null, content: @Composable () -> Unit) {
    val mode = themeMode ?: getThemeMode()
    val dark = mode == ThemeMode.Dark || (mode == ThemeMode.WithSystem && isSystemInDarkTheme())
    MaterialTheme(colorScheme = if (dark) DarkColors else LightColors, content = content)
}

/** Background of a whole page in the current theme. */
@Composable
fun pageBackgroundColor(): Color = MaterialTheme.colorScheme.background

/** Background of a list item or card in the current theme. */
@Composable
fun itemBackgroundColor(): Color = MaterialTheme.colorScheme.surface

/** Colour of body text in the current theme. */
@Composable
fun textPrimaryColor(): Color = MaterialTheme.colorScheme.onSurface
