package theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily

/** Text colours shared by components outside a MaterialTheme's roles. */
data class ThemeColors(
    val textColor: Color,
)

/** Without a provider, values are drawn in the neutral secondary text colour. */
val LocalColors = staticCompositionLocalOf { ThemeColors(textColor = Color(0xFF556575)) }

/** The app's text font: the platform's sans-serif. */
val appFontFamily: FontFamily = FontFamily.SansSerif
