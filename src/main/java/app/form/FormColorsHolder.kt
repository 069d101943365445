package app.form

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.graphics.Color
import theme.LocalColors
import theme.ThemeColors

/**
 * Text colours of form controls (the date and time dialog's options), provided by the app theme
 * through theme.LocalColors.
 */
object FormColorsHolder {

    private val lightColors = ThemeColors(textColor = Color(0xFF556575))

    private val darkColors = ThemeColors(textColor = Color(0xFFABB9C7))

    fun getLightColors(): ThemeColors = lightColors

    fun getDarkColors(): ThemeColors = darkColors

    fun getLocalColors(): ProvidableCompositionLocal<ThemeColors> = LocalColors
}
