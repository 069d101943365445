package app.theme2

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * The app's custom colour palettes for light and dark, and the composition local that hands the
 * active one to components. Parameters not given keep CustomColorsPalette's defaults.
 */
object ColorDefaults {

    private val lightColors = CustomColorsPalette(
        textColorHeadline = ColorPalette.getSurfaceColor(),
        textColorDefault = ColorPalette.getInverseColor(),
        textColorLight = ColorPalette.getScrimColor(),
        textColorDark = ColorPalette.getAccentColor(),
        textColorSecondary = ColorPalette.getOnSurfaceColor(),
        snackBarColor = ColorPalette.getSurfaceColor(),
        onSnackBarColor = Color.White,
        skeletonColors = listOf(ColorPalette.getErrorColor(), ColorPalette.getPrimaryBlue(), ColorPalette.getErrorColor()),
    )

    private val darkColors = CustomColorsPalette(
        textColorHeadline = Color.White,
        textColorLight = Color.White,
        textColorSecondary = ColorPalette.getOutlineColor(),
        onSnackBarColor = Color.White,
        skeletonColors = listOf(ColorPalette.getSurfaceTint(), ColorPalette.getAccentColor(), ColorPalette.getSurfaceTint()),
    )

    /**
     * A static local: providing another palette recomposes the whole provided subtree. Reads with
     * no provider get a palette with every parameter at its default.
     */
    @get:JvmName("localColorsLocal")
    val localColors: ProvidableCompositionLocal<CustomColorsPalette> = staticCompositionLocalOf { CustomColorsPalette() }

    /** The same shared instance is returned on every call. */
    fun getDarkColors(): CustomColorsPalette = darkColors

    fun getLightColors(): CustomColorsPalette = lightColors

    fun getLocalColors(): ProvidableCompositionLocal<CustomColorsPalette> = localColors
}

/** The palette of the nearest AppTheme. */
val localColors: ProvidableCompositionLocal<CustomColorsPalette>
    get() = ColorDefaults.localColors
