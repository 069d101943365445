/*
 * Shows a custom date and time choice as two tappable rows, each showing the formatted value from
 * state.customOptionState, and opens at most one picker beneath them. Tapping a row stores DATE or
 * TIME in a single picker-mode state, and the matching picker composes while that mode is set.
 * Both pickers get the same reset lambda for closing, which sets the mode back to DEFAULT and
 * removes the picker. Picker updates go straight to the caller's action handler, so new values
 * come back through state.
 */
package com.melvinia.presentation.hsds.components.dialog.datetime

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import net.melvinia.android.R

@Composable
internal fun DateTimeDialogCustomOptionView(
    state: DateTimeDialogState,
    colors: DateTimeDialogColors,
    handleUpdateCustomDateTimeAction: (DateTimeDialogAction) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Held with rememberSaveable, so an open picker is restored after the screen is recreated,
        // for example on rotation. It starts at DEFAULT, so no picker shows at first.
        val selectedType = rememberSaveable { createTypeState() }
        // Built once and shared, so the date picker's close and the time picker's dismiss both go
        // back to DEFAULT.
        val resetSelection = { selectedType.resetSelectedType() }

        DateTimeOptionRowWithAnimatedValue(
            label = stringResource(R.string.date),
            value = state.customOptionState.formattedDate,
            colors = colors,
            onClick = { selectedType.selectDate() }
        )
        DateTimeOptionRowWithAnimatedValue(
            label = stringResource(R.string.time),
            value = state.customOptionState.formattedTime,
            colors = colors,
            onClick = { selectedType.selectTime() }
        )

        // The mode holds a single value, so this check and the TIME check below can never both
        // pass.
        if (selectedType.getSelectedType() == DateTimeDialogPickerMode.DATE) {
            DateTimeDialogDatePicker(
                state = state,
                colors = colors,
                handleClose = resetSelection,
                handleUpdateDateAction = handleUpdateCustomDateTimeAction,
            )
        }

        if (selectedType.getSelectedType() == DateTimeDialogPickerMode.TIME) {
            DateTimeDialogTimePicker(
                state = state,
                colors = colors,
                onDismissRequest = resetSelection,
                handleUpdateTimeAction = handleUpdateCustomDateTimeAction,
            )
        }
    }
}

/**
 * Kept as a plain factory so the rememberSaveable initializer above stays a one-liner.
 */
private fun createTypeState() =
    mutableStateOf<DateTimeDialogPickerMode>(DateTimeDialogPickerMode.DEFAULT)

private fun MutableState<DateTimeDialogPickerMode>.getSelectedType() = this.value
private fun MutableState<DateTimeDialogPickerMode>.setSelectedType(type: DateTimeDialogPickerMode) {
    this.value = type
}
private fun MutableState<DateTimeDialogPickerMode>.resetSelectedType() {
    setSelectedType(DateTimeDialogPickerMode.DEFAULT)
}
private fun MutableState<DateTimeDialogPickerMode>.selectDate() {
    setSelectedType(DateTimeDialogPickerMode.DATE)
}
private fun MutableState<DateTimeDialogPickerMode>.selectTime() {
    setSelectedType(DateTimeDialogPickerMode.TIME)
}

@Composable
private fun DateTimeOptionRowWithAnimatedValue(
    label: String,
    value: String,
    colors: DateTimeDialogColors,
    onClick: () -> Unit,
) {
    // Uses plain remember, so unlike the picker mode it is not restored after recreation. The
    // shown helpers only ever set it to true.
    val isExpanded = remember { mutableStateOf(false) }
    // Once the label reports it needs more than one line, the label is hidden and the value text
    // is drawn in its expanded form. For example, when a new date is picked, the old and new value
    // strings cross-fade.
    DateTimeOptionRow(
        label = label,
        rippleColor = colors.clickableRowColor,
        value = {
            AnimatedContent(
                targetState = value,
                transitionSpec = { fadeIn() togetherWith fadeOut() },
                label = "Animated Value Text"
            ) { text ->
                DateTimeValueText(text = text, isExpanded = isExpanded.isExpandedValue())
            }
        },
        onOptionSelected = onClick,
        hideLabel = isExpanded.isExpandedValue(),
        onLabelMultiline = { isExpanded.expand() }
    )
}

/**
 * These wrappers only read or write the Boolean flag. Nothing shown here collapses it again.
 */
private fun MutableState<Boolean>.isExpandedValue() = this.value
private fun MutableState<Boolean>.setExpanded(value: Boolean) {
    this.value = value
}
private fun MutableState<Boolean>.expand() {
    setExpanded(true)
}
