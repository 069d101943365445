/*
 * Builds the app theme from two fixed Material 3 color schemes filled from ColorPalette and a
 * composable driven by one darkTheme flag. For each of seven color holders, the composable picks
 * one of two values and provides it as a composition local around MaterialTheme. Code inside
 * content reads those locals to get the set that matches the flag. Adding a holder needs both a
 * selection here and an entry in CompositionLocalProvider.
 */
package app.theme2

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import app.conversation.ui.ConversationListColorDefaults
import app.sendlater.SendLaterColorsHolder
import app.snooze.state.SnoozeColorsHolder
import app.form.FormColorsHolder
import com.melvinia.presentation.features.compose.CompositionColors
import com.melvinia.presentation.features.conversation.details.DetailsStyleDefaults

object Theme {

    /**
     * Slots not named here keep lightColorScheme's built-in defaults. Unlike the dark scheme, this
     * one also sets onSurfaceVariant to the outline color.
     */
    private val lightColorScheme = lightColorScheme(
        primary = ColorPalette.getDividerColor(),
        onPrimary = Color.White,
        background = Color.White,
        onBackground = ColorPalette.getOnSurfaceColor(),
        onSurfaceVariant = ColorPalette.getOutlineColor(),
        errorContainer = ColorPalette.getPaletteTextPair().day,
        onErrorContainer = ColorPalette.getDayNightText().day,
    )

    /**
     * Slots not named here, including onSurfaceVariant, keep darkColorScheme's built-in defaults.
     */
    private val darkColorScheme = darkColorScheme(
        primary = ColorPalette.getSkeletonColor(),
        onPrimary = Color.White,
        background = ColorPalette.getAccentColor(),
        onBackground = ColorPalette.getPrimaryBlue(),
        errorContainer = ColorPalette.getPaletteTextPair().night,
        onErrorContainer = ColorPalette.getDayNightText().night,
    )

    /**
     * Returns the same scheme instance on every call, built once when Theme is first used.
     */
    fun getDarkColorScheme(): ColorScheme {
        return darkColorScheme
    }

    fun getLightColorScheme(): ColorScheme {
        return lightColorScheme
    }

    /**
     * darkTheme defaults to false, so callers that omit it get the light colors everywhere.
     */
    @Composable
    fun AppTheme(
        darkTheme: Boolean = false,
        content: @Composable () -> Unit
    ) {
        val customColors = if (darkTheme) {
            ColorDefaults.getDarkColors()
        } else {
            ColorDefaults.getLightColors()
        }
        val conversationListColors = if (darkTheme) {
            ConversationListColorDefaults.getDarkColors()
        } else {
            ConversationListColorDefaults.getLightColors()
        }
        // Unlike the other holders, dark mode here selects getEmptyStyle, and for
        // compositionColors it selects getWhiteColors, while light mode selects the default style
        // or colors.
        val detailsStyle = if (darkTheme) {
            DetailsStyleDefaults.getEmptyStyle()
        } else {
            DetailsStyleDefaults.getDefaultStyle()
        }

        val snoozeColors = if (darkTheme) {
            SnoozeColorsHolder.getDarkColors()
        } else {
            SnoozeColorsHolder.getLightColors()
        }

        val sendLaterColors = if (darkTheme) {
            SendLaterColorsHolder.getDarkColors()
        } else {
            SendLaterColorsHolder.getLightColors()
        }

        val compositionColors = if (darkTheme) {
            CompositionColors.getWhiteColors()
        } else {
            CompositionColors.getDefaultColors()
        }
        val formColors = if (darkTheme) {
            FormColorsHolder.getDarkColors()
        } else {
            FormColorsHolder.getLightColors()
        }
        // Each provides binds a holder's CompositionLocal to the value chosen above, for
        // everything composed inside this block. When darkTheme changes on recomposition, every
        // value is chosen again.
        CompositionLocalProvider(
            ColorDefaults.getLocalColors() provides customColors,
            ConversationListColorDefaults.getLocalColors() provides conversationListColors,
            DetailsStyleDefaults.getLocalDetailsStyle() provides detailsStyle,
            SnoozeColorsHolder.getLocalColors() provides snoozeColors,
            SendLaterColorsHolder.getLocalColors() provides sendLaterColors,
            CompositionColors.getLocalColors() provides compositionColors,
            FormColorsHolder.getLocalColors() provides formColors
        ) {
            // The color scheme uses the same darkTheme test, so Material colors and the custom
            // locals switch together.
            MaterialTheme(
                colorScheme = if (darkTheme) getDarkColorScheme() else getLightColorScheme(),
                content = content
            )
        }
    }
}
