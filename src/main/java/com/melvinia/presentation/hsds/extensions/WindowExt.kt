/*
 * Sets whether a window's status bar uses light-appearance (dark) icons, either directly or from a
 * background colour's luminance.
 */
package com.melvinia.presentation.hsds.extensions

import android.view.Window
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.core.view.WindowCompat

fun Window.setLightStatusBars(lightStatusBars: Boolean = true) {
    WindowCompat
        .getInsetsController(this, decorView)
        .isAppearanceLightStatusBars = lightStatusBars
}

fun Window.setAppearanceLightStatusBarsBasedOnColor(color: Color) {
    // Luminance runs from 0 to 1, so white (1.0) gives dark icons and black (0.0) gives light
    // ones.
    setLightStatusBars(color.luminance() > 0.5)
}
