/*
 * Holds the light and dark colour sets for send-later, built on ObmedexColors, and a static
 * composition local for them. The theme provides one of the two palettes, and composables read it
 * through current. Without a provider, reads fall back to the light palette.
 */
package app.sendlater

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import app.snooze.state.ObmedexColors

/**
 * Send-later palettes; the app theme provides the light or dark one through getLocalColors().
 */
object SendLaterColorsHolder {

    /**
     * In the light palette, textColor, valueTextColor, textButtonColor and selectedColor share a
     * single value. The neutral colours (container, content, border, unselected, divider) match
     * SnoozeColorsHolder, so only the accents differ between the two dialogs.
     */
    private val lightColors = ObmedexColors(
        textColor = Color(0xFF1F6FB8),
        valueTextColor = Color(0xFF1F6FB8),
        textButtonColor = Color(0xFF1F6FB8),
        containerColor = Color(0xFFFFFFFF),
        contentColor = Color(0xFF1D2B36),
        borderColor = Color(0xFF556575),
        selectedColor = Color(0xFF1F6FB8),
        unselectedColor = Color(0xFFE5E9EC),
        hintColor = Color(0xFF5B9BD5),
        highlightColor = Color(0xFFD1E8FF),
        dividerColor = Color(0xFFDFE6EB),
    )

    /**
     * The dark palette swaps the light one's container and content values, so the text stays
     * readable on the darker background.
     */
    private val darkColors = ObmedexColors(
        textColor = Color(0xFF9CCBFF),
        valueTextColor = Color(0xFF9CCBFF),
        textButtonColor = Color(0xFF9CCBFF),
        containerColor = Color(0xFF1D2B36),
        contentColor = Color(0xFFF1F3F5),
        borderColor = Color(0xFFABB9C7),
        selectedColor = Color(0xFF5B9BD5),
        unselectedColor = Color(0xFF314351),
        hintColor = Color(0xFF9CCBFF),
        highlightColor = Color(0xFF1C3A5C),
        dividerColor = Color(0xFF405261),
    )

    /**
     * The local is static, so changing the provided palette recomposes the whole provided subtree
     * instead of only its readers. This suits values that change rarely, such as a light/dark
     * switch.
     */
    private val localColors: ProvidableCompositionLocal<ObmedexColors> =
        staticCompositionLocalOf { lightColors }

    fun getLightColors(): ObmedexColors = lightColors

    fun getDarkColors(): ObmedexColors = darkColors

    fun getLocalColors(): ProvidableCompositionLocal<ObmedexColors> = localColors

    /**
     * Read-only composable, so a composable can read it without starting a composition group.
     */
    val current: ObmedexColors
        @Composable
        @ReadOnlyComposable
        get() = localColors.current
}
