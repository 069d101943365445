package app.snooze.state

import androidx.compose.ui.graphics.Color

/**
 * Colours of the snooze and send-later dialogs and of the times they set.
 */
data class ObmedexColors(
    val textColor: Color,
    val valueTextColor: Color,
    val textButtonColor: Color,
    val containerColor: Color,
    val contentColor: Color,
    val borderColor: Color,
    val selectedColor: Color,
    val unselectedColor: Color,
    val hintColor: Color,
    val highlightColor: Color,
    val dividerColor: Color,
)
