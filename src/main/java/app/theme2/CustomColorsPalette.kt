/*
 * Holds one set of named colors as a data class, so equals, hashCode and copy cover every field,
 * private ones included.
 */
package app.theme2

import androidx.compose.ui.graphics.Color

/**
 * Default arguments run each time the constructor omits them, so the ColorPalette getters are
 * called per instance. Private properties can be set here and take part in equality, but outside
 * code cannot read them.
 */
data class CustomColorsPalette(
    val textColorHeadline: Color = Color.Unspecified,
    private val textColorDefault: Color = Color.Unspecified,
    val textColorLight: Color = Color.Unspecified,
    val textColorDark: Color = Color.Unspecified,
    private val textColorSecondary: Color = Color.Unspecified,
    val onBackgroundSecondary: Color = ColorPalette.getOutlineColor(),
    val dividerColor: Color = ColorPalette.getBackgroundColor(),
    val snackBarColor: Color = ColorPalette.getAccentColor(),
    private val onSnackBarColor: Color = Color.Unspecified,
    private val skeletonColors: List<Color> = emptyList(),
    private val successNotyIconColor: Color = ColorPalette.getSettingsColor(),
    private val failureNotyIconColor: Color = ColorPalette.getTextColorSecondary(),
    private val settingsToolbar: Color = ColorPalette.getOnErrorColor(),
    private val onSettingsToolbar: Color = Color.White
)
