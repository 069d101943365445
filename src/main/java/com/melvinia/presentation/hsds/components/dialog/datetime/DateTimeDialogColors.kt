package com.melvinia.presentation.hsds.components.dialog.datetime

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * Colours of the date-time dialog and its pickers.
 */
@Immutable
data class DateTimeDialogColors(
    val titleColor: Color,
    val textColor: Color,
    val checkedBackgroundColor: Color,
    val clickableRowColor: Color,
    val selectedColor: Color,
    val unselectedColor: Color,
    val textButtonColor: Color,
    val accentColor: Color,
    val dialColor: Color,
    val selectorColor: Color,
    val timeSelectorSelectedLabel: Color,
    val timeSelectorUnselectedLabel: Color,
)
