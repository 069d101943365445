/*
 * Shows a modal time picker for the custom date-time option, seeded from its stored hour, minute
 * and 24-hour setting. Pressing OK sends an UpdateCustomTimeAction with the picker's values and
 * then closes the dialog, while Cancel and outside dismissal only close it. In landscape the clock
 * face is swapped for a text field.
 */
package com.melvinia.presentation.hsds.components.dialog.datetime

import android.content.res.Configuration
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TimeInput
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerDefaults
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import dialog.DialogFooterButton
import dialog.FooterButtonProperties
import net.melvinia.android.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DateTimeDialogTimePicker(
    state: DateTimeDialogState,
    colors: DateTimeDialogColors,
    onDismissRequest: () -> Unit,
    handleUpdateTimeAction: (DateTimeDialogAction.UpdateCustomTimeOrDateAction) -> Unit,
) {
    // Read from the composition configuration, so a rotation recomposes and swaps the picker
    // variant, while both variants share one timePickerState.
    val isLandscape =
        LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
    val customState = state.customOptionState
    // Initial values apply only when the state is first created, so later changes to
    // customOptionState do not reset a picker that is already open.
    val timePickerState = rememberTimePickerState(
        initialHour = customState.hour,
        initialMinute = customState.minute,
        is24Hour = customState.is24Hour,
    )

    // OK dispatches the update before calling onDismissRequest, so the hour (0 to 23 even in
    // 12-hour mode) and the minute reach the handler first. The container uses the theme
    // background, and usePlatformDefaultWidth false lets the dialog size itself past the platform
    // default width.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            DialogFooterButton(
                FooterButtonProperties(
                    text = stringResource(id = R.string.dialog_ok),
                    textButtonColor = colors.textButtonColor,
                    onClick = {
                        handleUpdateTimeAction(
                            DateTimeDialogAction.UpdateCustomTimeOrDateAction.UpdateCustomTimeAction(
                                hour = timePickerState.hour,
                                minute = timePickerState.minute,
                            ),
                        )
                        onDismissRequest()
                    },
                ),
            )
        },
        dismissButton = {
            DialogFooterButton(
                FooterButtonProperties(
                    text = stringResource(id = R.string.cancel),
                    textButtonColor = colors.textButtonColor,
                    onClick = onDismissRequest,
                ),
            )
        },
        text = {
            val timePickerColors = TimePickerDefaults.colors(
                clockDialColor = colors.dialColor,
                selectorColor = colors.selectorColor,
                periodSelectorBorderColor = Color.Transparent,
                periodSelectorSelectedContainerColor = colors.timeSelectorSelectedLabel,
                periodSelectorUnselectedContainerColor = colors.timeSelectorUnselectedLabel,
                timeSelectorSelectedContainerColor = colors.timeSelectorSelectedLabel,
                timeSelectorUnselectedContainerColor = colors.timeSelectorUnselectedLabel,
            )
            // The clock face does not fit in landscape, so fall back to text input there
            if (isLandscape) {
                // Both variants get the same colours: period and time selectors share their
                // selected and unselected colours, and the transparent border colour hides the
                // AM/PM outline.
                TimeInput(state = timePickerState, colors = timePickerColors)
            } else {
                TimePicker(state = timePickerState, colors = timePickerColors)
            }
        },
        containerColor = MaterialTheme.colorScheme.background,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    )
}
