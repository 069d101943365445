/*
 * Pairs a day color, used by Theme's light scheme, with a night color for its dark scheme.
 */
package app.theme2

import androidx.compose.ui.graphics.Color

data class DayNightColor(
    val day: Color,
    val night: Color
)
