/*
 * Holds the light and dark colour sets for snooze, built on ObmedexColors, and a static
 * composition local that the theme fills with one of them. If no palette is provided, current
 * returns the light one.
 */
package app.snooze.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * Snooze palettes; the app theme provides the light or dark one through getLocalColors().
 */
object SnoozeColorsHolder {

    /**
     * The light palette's textColor, valueTextColor, textButtonColor and selectedColor are equal.
     * Its neutral colours (container, content, border, unselected, divider) are the same as in
     * SendLaterColorsHolder, so only the accents set the two dialogs apart.
     */
    private val lightColors = ObmedexColors(
        textColor = Color(0xFF6A3FC4),
        valueTextColor = Color(0xFF6A3FC4),
        textButtonColor = Color(0xFF6A3FC4),
        containerColor = Color(0xFFFFFFFF),
        contentColor = Color(0xFF1D2B36),
        borderColor = Color(0xFF556575),
        selectedColor = Color(0xFF6A3FC4),
        unselectedColor = Color(0xFFE5E9EC),
        hintColor = Color(0xFF9B7BE0),
        highlightColor = Color(0xFFF2E5FF),
        dividerColor = Color(0xFFDFE6EB),
    )

    /**
     * In the dark palette, container and content are the light palette's content and container
     * swapped, and the same accent value appears in textColor, valueTextColor, textButtonColor and
     * hintColor.
     */
    private val darkColors = ObmedexColors(
        textColor = Color(0xFFC7B0FF),
        valueTextColor = Color(0xFFC7B0FF),
        textButtonColor = Color(0xFFC7B0FF),
        containerColor = Color(0xFF1D2B36),
        contentColor = Color(0xFFF1F3F5),
        borderColor = Color(0xFFABB9C7),
        selectedColor = Color(0xFF9B7BE0),
        unselectedColor = Color(0xFF314351),
        hintColor = Color(0xFFC7B0FF),
        highlightColor = Color(0xFF3D2B66),
        dividerColor = Color(0xFF405261),
    )

    /**
     * A static local: when the provided palette changes, everything under the provider recomposes,
     * since reads are not tracked one by one.
     */
    private val localColors: ProvidableCompositionLocal<ObmedexColors> =
        staticCompositionLocalOf { lightColors }

    fun getLightColors(): ObmedexColors = lightColors

    fun getDarkColors(): ObmedexColors = darkColors

    fun getLocalColors(): ProvidableCompositionLocal<ObmedexColors> = localColors

    /**
     * Marked read-only composable, so reading it adds no composition group of its own.
     */
    val current: ObmedexColors
        @Composable
        @ReadOnlyComposable
        get() = localColors.current
}
