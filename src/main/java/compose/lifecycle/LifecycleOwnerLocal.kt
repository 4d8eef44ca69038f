package compose.lifecycle

import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.LifecycleOwner

// Reuses Compose UI's LocalLifecycleOwner when it exists and is not deprecated,
// otherwise falls back to a local that fails when read without a provider.
val lifecycleOwnerLocal: CompositionLocal<LifecycleOwner> =
    runCatching {
        // Any failure here, such as a missing class or method, is caught and falls back to the
        // local below.
        LifecycleOwner::class.java.classLoader!!
            .loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
            .getMethod("getLocalLifecycleOwner").run {
                // A deprecated getter yields null, so the fallback is used.
                if (annotations.any { it is Deprecated }) {
                    return@run null
                }
                invoke(null) as? CompositionLocal<LifecycleOwner>
            }
    }.getOrNull() ?: staticCompositionLocalOf {
        // This throws only when the local is read with no provider.
        error("CompositionLocal LocalLifecycleOwner not present")
    }
