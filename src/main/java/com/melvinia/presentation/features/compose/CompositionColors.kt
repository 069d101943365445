package com.melvinia.presentation.features.compose

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import app.theme2.ColorPalette

/**
 * Shared colour palettes, and the composition local that passes one down the UI tree.
 */
object CompositionColors {
    /**
     * A static local: providing a new value recomposes the whole subtree. Reads with no provider
     * get a palette with both colours unspecified.
     */
    private val LocalColors: ProvidableCompositionLocal<ComposeColorPalette> = staticCompositionLocalOf { ComposeColorPalette() }
    private val defaultColors = ComposeColorPalette(ColorPalette.getBackgroundColor(), ColorPalette.getOnSurfaceColor())
    private val whiteColors = ComposeColorPalette(Color.White)

    fun getWhiteColors(): ComposeColorPalette = whiteColors

    fun getDefaultColors(): ComposeColorPalette = defaultColors

    fun getLocalColors(): ProvidableCompositionLocal<ComposeColorPalette> = LocalColors
}
