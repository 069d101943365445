/*
 * Shows a Material 3 date picker dialog for choosing a custom date and reports the choice through
 * an update action. The picker starts on the date already held in the dialog state. OK wraps the
 * current selection in UpdateCustomDateAction, passes it to handleUpdateDateAction, then calls
 * handleClose; Cancel and outside dismissal only call handleClose. Unless allowAllDates is set,
 * days before today in the device time zone are disabled. In landscape the picker opens in
 * text-input mode with its mode toggle hidden.
 */
package com.melvinia.presentation.hsds.components.dialog.datetime

import android.content.res.Configuration
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DisplayMode
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import dialog.DialogFooterButton
import dialog.FooterButtonProperties
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.TimeZone
import net.melvinia.android.R

/**
 * The default yearRange starts at the current year and ends at 2099, because until excludes its
 * upper bound.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DateTimeDialogDatePicker(
    state: DateTimeDialogState,
    colors: DateTimeDialogColors,
    handleClose: () -> Unit = ::doNothing,
    handleUpdateDateAction: (DateTimeDialogAction.UpdateCustomTimeOrDateAction) -> Unit,
    allowAllDates: Boolean = false,
    yearRange: IntRange = LocalDate.now().year until 2100,
) {
    val customOptionState: DateTimeDialogState.DateTimeDialogCustomOptionState = state.customOptionState
    // Read from the current configuration, so a rotation recomposes with the other value; it sets
    // both the initial display mode and whether the mode toggle is shown.
    val landscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
    // Only today and later dates (in the local time zone) can be picked
    val selectableDates =
        object : SelectableDates {
            override fun isSelectableDate(utcTimeMillis: Long): Boolean {
                val localZoneId: ZoneId = TimeZone.getDefault().toZoneId()
                // Picker millis mark UTC midnight of the day shown. Reading them at UTC and then
                // keeping the same wall-clock fields in the local zone yields that calendar day.
                // For example, in a UTC-5 zone a plain conversion would land at 19:00 on the
                // previous day and test the wrong date.
                val selectedDate =
                    Instant.ofEpochMilli(utcTimeMillis)
                        .atZone(ZoneOffset.UTC)
                        .withZoneSameLocal(localZoneId)
                        .toLocalDate()
                // Using >= 0 keeps today itself selectable. The zone and the clock are read again
                // on every call, so the cut-off follows the device's current day.
                return selectedDate.compareTo(ZonedDateTime.now(localZoneId).toLocalDate()) >= 0
            }
        }
    val dates = if (allowAllDates) DatePickerDefaults.AllDates else selectableDates
    // The remembered state seeds its selection from customOptionState.selectedDateMillis and holds
    // the user's picks until the dialog confirms.
    val datePickerState =
        rememberDatePickerState(
            initialSelectedDateMillis = customOptionState.selectedDateMillis,
            yearRange = yearRange,
            initialDisplayMode = if (landscape) DisplayMode.Input else DisplayMode.Picker,
            selectableDates = dates,
        )
    // Confirm sends datePickerState.selectedDateMillis as it stands, which is null when no day is
    // selected. The update is sent before handleClose runs.
    DatePickerDialog(
        onDismissRequest = { handleClose() },
        confirmButton = {
            DialogFooterButton(
                FooterButtonProperties(
                    text = stringResource(R.string.dialog_ok),
                    textButtonColor = colors.textButtonColor,
                    onClick = {
                        handleUpdateDateAction(
                            DateTimeDialogAction.UpdateCustomTimeOrDateAction.UpdateCustomDateAction(
                                datePickerState.selectedDateMillis,
                            ),
                        )
                        handleClose()
                    },
                ),
            )
        },
        dismissButton = {
            DialogFooterButton(
                FooterButtonProperties(
                    text = stringResource(R.string.cancel),
                    textButtonColor = colors.textButtonColor,
                    onClick = {
                        handleClose()
                    },
                ),
            )
        },
        colors =
            DatePickerDefaults.colors(
                containerColor = MaterialTheme.colorScheme.background,
                selectedDayContainerColor = colors.accentColor,
            ),
        content = {
            DatePicker(
                state = datePickerState,
                showModeToggle = !landscape,
                colors =
                    DatePickerDefaults.colors(
                        headlineContentColor = MaterialTheme.colorScheme.onBackground,
                        currentYearContentColor = colors.accentColor,
                        selectedYearContainerColor = colors.accentColor,
                        selectedDayContainerColor = colors.accentColor,
                        todayContentColor = colors.accentColor,
                        todayDateBorderColor = colors.accentColor,
                        dateTextFieldColors =
                            OutlinedTextFieldDefaults.colors(
                                cursorColor = colors.accentColor,
                                selectionColors =
                                    TextSelectionColors(
                                        handleColor = colors.accentColor,
                                        backgroundColor = colors.accentColor,
                                    ),
                                focusedBorderColor = colors.accentColor,
                            ),
                    ),
            )
        },
    )
}

/**
 * This is the default for handleClose, so a caller that omits it gets buttons and dismissal that
 * close nothing.
 */
private fun doNothing() = Unit
