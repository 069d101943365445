/*
 * Holds a fixed set of private Color constants and four DayNightColor pairs, and exposes many of
 * them through getters that return the stored value on every call. Theme reads several getters to
 * build its light and dark Material color schemes, and CustomColorsPalette calls others for its
 * constructor defaults. Changing a value here therefore changes those schemes and defaults too.
 */
package app.theme2

import androidx.compose.ui.graphics.Color

/**
 * As a Kotlin object, all these values are created once, when the object is first used, and every
 * caller then shares them.
 */
object ColorPalette {

    /**
     * Each literal is a 32-bit ARGB value whose top byte 0xFF makes the color fully opaque.
     */
    private val primaryBlue = Color(0xFFF9FAFA)

    private val surfaceTint = Color(0xFFF1F3F5)

    private val backgroundColor = Color(0xFFDFE6EB)

    private val surfaceColor = Color(0xFFC8D3DE)

    private val errorColor = Color(0xFFABB9C7)

    private val onErrorColor = Color(0xFF7E8E9E)

    private val outlineColor = Color(0xFF556575)

    private val tertiaryColor = Color(0xFF405261)

    private val onSurfaceColor = Color(0xFF314351)

    private val scrimColor = Color(0xFF253642)

    private val inverseColor = Color(0xFF1D2B36)

    private val accentColor = Color(0xFF131B24)

    private val darkSurface = Color(0xFF283338)

    private val lightText = Color(0xFFFFF6E5)

    private val pinkAlt = Color(0xFFFFEECC)

    private val redAlt = Color(0xFFFFDD99)

    private val greenAlt = Color(0xFFFABF5A)

    private val grayAlt = Color(0xFFAC771B)

    private val blueAlt = Color(0xFF7A581D)

    private val nightText = Color(0xFF574323)

    private val tealAlt = Color(0xFF403521)

    private val lightGreen = Color(0xFFEBF5FF)

    private val lightBlue = Color(0xFFD1E8FF)

    private val skeletonColor = Color(0xFF3B70F5)

    private val dividerColor = Color(0xFF2745C2)

    private val greenDark = Color(0xFF1E2D94)

    private val darkBlue = Color(0xFF1C2674)

    private val warmRed = Color(0xFFFEDFD5)

    private val glowColor = Color(0xFFFA7A64)

    private val borderColor = Color(0xFFE54A32)

    private val focusColor = Color(0xFFB83525)

    private val darkFocus = Color(0xFF592728)

    private val textColorSecondary = Color(0xFFFF4747)

    /**
     * copy keeps the RGB channels of the day literal but sets alpha to 0.13, so it draws at 13%
     * opacity. Theme uses day as the light errorContainer and night as the dark errorContainer,
     * and night repeats focusColor's literal.
     */
    private val paletteTextPair = DayNightColor(
        day = Color(0xFFFF6047).copy(alpha = 0.13f),
        night = Color(0xFFB83525)
    )

    /**
     * Color.Unspecified is Compose's marker for no color set, and Theme passes it as the dark
     * scheme's onErrorContainer. The day value repeats focusColor's literal as a separate value,
     * so editing focusColor leaves it unchanged.
     */
    private val dayNightText = DayNightColor(
        day = Color(0xFFB83525),
        night = Color.Unspecified
    )

    /**
     * day repeats lightText's literal and night repeats nightText's literal, but as separate
     * values, so editing those fields does not change this pair.
     */
    private val dayNightPair = DayNightColor(
        day = Color(0xFFFFF6E5),
        night = Color(0xFF574323)
    )

    /**
     * night repeats lightText's literal, so the icon's dark color matches the day color of
     * dayNightPair only while both literals stay the same.
     */
    private val dayNightIcon = DayNightColor(
        day = Color(0xFFA35214),
        night = Color(0xFFFFF6E5)
    )

    private val successColor = Color(0xFFE0FCDE)

    private val warningColor = Color(0xFFB9EDBD)

    private val infoColor = Color(0xFF83DB9C)

    private val extraAlt = Color(0xFF47C47D)

    private val notyColor = Color(0xFF2D8556)

    private val snackBarColor = Color(0xFF28704C)

    private val settingsColor = Color(0xFF56F09E)

    private val accentAlt = Color(0xFFE5E9EC)

    private val lightSurfaceAlt = Color(0xFFF9F2FF)

    private val highlightColor = Color(0xFFF2E5FF)

    private val linkColor = Color(0xFFD7BAF5)

    private val disabledColor = Color(0xFFADD7D8)

    private val mutedColor = Color(0xFF91A3BF)

    private val badgeColor = Color(0xFF774BA3)

    private val shadowColor = Color(0xFF5B407A)

    /**
     * Each getter returns its stored val, so repeated calls give equal Colors, and the
     * DayNightColor getters return the one shared instance.
     */
    fun getAccentColor(): Color = accentColor

    fun getBackgroundColor(): Color = backgroundColor

    fun getBadgeColor(): Color = badgeColor

    fun getBorderColor(): Color = borderColor

    fun getDayNightIcon(): DayNightColor = dayNightIcon

    fun getDayNightPair(): DayNightColor = dayNightPair

    fun getDayNightText(): DayNightColor = dayNightText

    fun getDisabledColor(): Color = disabledColor

    fun getDividerColor(): Color = dividerColor

    fun getErrorColor(): Color = errorColor

    fun getFocusColor(): Color = focusColor

    fun getGlowColor(): Color = glowColor

    fun getHighlightColor(): Color = highlightColor

    fun getInfoColor(): Color = infoColor

    fun getInverseColor(): Color = inverseColor

    fun getLinkColor(): Color = linkColor

    fun getMutedColor(): Color = mutedColor

    fun getNotyColor(): Color = notyColor

    fun getOnErrorColor(): Color = onErrorColor

    fun getOnSurfaceColor(): Color = onSurfaceColor

    fun getOutlineColor(): Color = outlineColor

    fun getPaletteTextPair(): DayNightColor = paletteTextPair

    fun getPrimaryBlue(): Color = primaryBlue

    fun getScrimColor(): Color = scrimColor

    fun getSettingsColor(): Color = settingsColor

    fun getShadowColor(): Color = shadowColor

    fun getSkeletonColor(): Color = skeletonColor

    fun getSnackBarColor(): Color = snackBarColor

    fun getSuccessColor(): Color = successColor

    fun getSurfaceColor(): Color = surfaceColor

    fun getSurfaceTint(): Color = surfaceTint

    fun getTertiaryColor(): Color = tertiaryColor

    fun getTextColorSecondary(): Color = textColorSecondary

    fun getWarningColor(): Color = warningColor
}
