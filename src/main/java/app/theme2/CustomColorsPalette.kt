package app.theme2

import androidx.compose.ui.graphics.Color

/**
 * Data class, so equal fields mean equal palettes. Unset colors stay Color.Unspecified, which
 * Compose components treat as "no color given" and replace with their own default.
 */
data class CustomColorsPalette(
    private val textColorHeadline: Color = Color.Unspecified,
    private val textColorDefault: Color = Color.Unspecified,
    private val textColorLight: Color = Color.Unspecified,
    private val textColorDark: Color = Color.Unspecified,
    private val textColorSecondary: Color = Color.Unspecified,
    private val onBackgroundSecondary: Color = ColorPalette.getOutlineColor(),
    private val dividerColor: Color = ColorPalette.getBackgroundColor(),
    private val snackBarColor: Color = ColorPalette.getAccentColor(),
    private val onSnackBarColor: Color = Color.Unspecified,
    private val skeletonColors: List<Color> = emptyList(),
    private val successNotyIconColor: Color = ColorPalette.getSettingsColor(),
    private val failureNotyIconColor: Color = ColorPalette.getTextColorSecondary(),
    private val settingsToolbar: Color = ColorPalette.getOnErrorColor(),
    private val onSettingsToolbar: Color = Color.White
) {

    fun getDividerColor(): Color = dividerColor

    fun getOnBackgroundSecondary(): Color = onBackgroundSecondary

    fun getSnackBarColor(): Color = snackBarColor

    fun getTextColorDark(): Color = textColorDark

    fun getTextColorHeadline(): Color = textColorHeadline

    fun getTextColorLight(): Color = textColorLight
}
