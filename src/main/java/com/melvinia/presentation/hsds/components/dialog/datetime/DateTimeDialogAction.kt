/*
 * Defines the closed set of actions a date-time dialog can emit. Closing actions (dismiss,
 * confirm) are kept apart from in-place edits (custom time or date, preference choice).
 */
package com.melvinia.presentation.hsds.components.dialog.datetime

import app.quickoptions.QuickOptionType

sealed class DateTimeDialogAction : DateTimeDialogMarker {
    data object DismissDialogAction : DateTimeDialogAction()

    data class PreferenceSelectedAction(val selectedPreferenceIndex: Int) : DateTimeDialogAction()

    /**
     * A confirmation carries either a quick option with its date-time string or, for the custom
     * option, nothing, because the custom values are read from dialog state.
     */
    sealed class ConfirmedAction : DateTimeDialogAction() {
        data class QuickDateTimeOptionDialogConfirmedAction(
            val quickOptionType: QuickOptionType,
            val dateTime: String,
        ) : ConfirmedAction()

        data object CustomDateTimeOptionDialogConfirmedAction : ConfirmedAction()
    }

    sealed class UpdateCustomTimeOrDateAction : DateTimeDialogAction() {
        data class UpdateCustomTimeAction(val hour: Int, val minute: Int) :
            UpdateCustomTimeOrDateAction()

        data class UpdateCustomDateAction(val date: Long?) : UpdateCustomTimeOrDateAction()
    }
}
