/*
 * Fixed colors for a light and a dark scheme, one constant per role, each built from a packed ARGB
 * Long; several roles reuse values from the other scheme or from each other.
 */
package com.alleno.txutils.ui.theme

import androidx.compose.ui.graphics.Color

// Light scheme; the brand color doubles as the light primary.
private val brandColor = Color(4281506764L)
val lightPrimary = brandColor
/**
 * The light on-primary, on-secondary, on-tertiary and on-error colors all share this one value.
 */
val lightOnPrimary = Color(4294967295L)
val lightPrimaryContainer = Color(4291094527L)
val lightOnPrimaryContainer = Color(4278197805L)
val lightSecondary = Color(4283326829L)
val lightOnSecondary = Color(4294967295L)
val lightSecondaryContainer = Color(4294375678L)
val lightOnSecondaryContainer = Color(4278853160L)
val lightTertiary = Color(4284570236L)
val lightOnTertiary = Color(4294967295L)
val lightTertiaryContainer = Color(4293385983L)
val lightOnTertiaryContainer = Color(4280096566L)
val lightError = Color(4290386458L)
val lightErrorContainer = Color(4294957782L)
val lightOnError = Color(4294967295L)
val lightOnErrorContainer = Color(4282449922L)
val lightBackground = Color(4294704383L)
val lightOnBackground = Color(4279835678L)
/**
 * Surface and background hold the same value, as do their on-colors; the dark scheme repeats this
 * pairing.
 */
val lightSurface = Color(4294704383L)
val lightOnSurface = Color(4279835678L)
val lightSurfaceVariant = Color(4292731882L)
val lightOnSurfaceVariant = Color(4282468429L)
val lightOutline = Color(4285626494L)
val lightInverseOnSurface = Color(4293980659L)
val lightInverseSurface = Color(4281217331L)
val lightInversePrimary = Color(4286435583L)
private val lightShadow = Color(4278190080L)
val lightSurfaceTint = Color(4278216075L)
val lightOutlineVariant = Color(4290824141L)
val lightScrim = Color(4278190080L)

// Dark scheme; the primary is shared with the light scheme.
private val darkBrandColor = Color(4278190080L)
val darkPrimary = lightPrimary
val darkOnPrimary = Color(4278203466L)
val darkPrimaryContainer = Color(4278209641L)
/**
 * This dark on-container color reuses the light scheme's matching container value; the tertiary
 * and error pairs below do the same.
 */
val darkOnPrimaryContainer = Color(4291094527L)
val darkSecondary = Color(4290169303L)
val darkOnSecondary = Color(4280300350L)
val darkSecondaryContainer = Color(4281813333L)
val darkOnSecondaryContainer = Color(4291945972L)
val darkTertiary = Color(4291543529L)
val darkOnTertiary = Color(4281478220L)
val darkTertiaryContainer = Color(4282991204L)
val darkOnTertiaryContainer = Color(4293385983L)
val darkError = Color(4294948011L)
val darkOnError = Color(4287823882L)
val darkErrorContainer = Color(4285071365L)
val darkOnErrorContainer = Color(4294957782L)
val darkBackground = Color(4279835678L)
val darkOnBackground = Color(4292993765L)
val darkSurface = Color(4279835678L)
val darkOnSurface = Color(4292993765L)
val darkSurfaceVariant = Color(4282468429L)
/**
 * Equal to lightOutlineVariant; darkOutlineVariant in turn equals darkSurfaceVariant.
 */
val darkOnSurfaceVariant = Color(4290824141L)
val darkOutline = Color(4287337111L)
val darkInverseOnSurface = Color(4279835678L)
val darkInverseSurface = Color(4292993765L)
/**
 * darkInversePrimary equals lightSurfaceTint and darkSurfaceTint equals lightInversePrimary, so
 * the two values swap roles between schemes.
 */
val darkInversePrimary = Color(4278216075L)
private val darkShadow = Color(4278190080L)
val darkSurfaceTint = Color(4286435583L)
val darkOutlineVariant = Color(4282468429L)
/**
 * In both schemes the scrim uses the same value as the private shadow constant.
 */
val darkScrim = Color(4278190080L)
