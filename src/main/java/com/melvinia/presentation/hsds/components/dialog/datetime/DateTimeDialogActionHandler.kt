/*
 * Routes date-time dialog actions to dismissal, state updates or confirmation callbacks, and
 * leaves app-specific behaviour to subclasses. handleAction splits on type: DateTimeDialogAction
 * values get built-in handling, where closing actions fire onDismissEvent before they are
 * dispatched. Any other marker goes to the subclass hooks shouldDismiss and onOtherAction. Base
 * DateTimeDialogState results are wrapped back into the extended state through toExtendedState.
 * Dates are parsed and built in a zone that is resolved once, on first use, from the session
 * user's timezone.
 */
package com.melvinia.presentation.hsds.components.dialog.datetime

import com.melvinia.domain.exception.CurrentUserNotFoundException
import com.melvinia.presentation.hsds.components.dialog.datetime.DateTimeDialogAction.ConfirmedAction
import com.melvinia.presentation.hsds.components.dialog.datetime.DateTimeDialogAction.DismissDialogAction
import com.melvinia.presentation.hsds.components.dialog.datetime.DateTimeDialogAction.PreferenceSelectedAction
import com.melvinia.presentation.hsds.components.dialog.datetime.DateTimeDialogAction.UpdateCustomTimeOrDateAction
import app.datetime.DateFormatOptions
import app.datetime.RelativeDateFormatter
import app.datetime.parseZoned
import app.quickoptions.QuickOptionType
import d3.SessionLocalDataSource
import net.melvinia.android.common.extensions.toZoneId
import java.time.ZoneId
import java.time.ZonedDateTime

abstract class DateTimeDialogActionHandler(
    protected val prettyDateFormatter: RelativeDateFormatter,
    private val sessionLocalDataSource: SessionLocalDataSource,
) {

    /**
     * Lazy, so the session lookup runs only when a date is first parsed, built or updated. The
     * result is then reused for the handler's lifetime, so a later change of the user's timezone
     * is not picked up.
     */
    protected val zoneId: ZoneId by lazy { resolveZoneId() }

    fun handleAction(
        action: DateTimeDialogMarker,
        state: ExtendedDateTimeDialogState,
        onDismissEvent: () -> Unit,
        onEvent: (DateTimeDialogMarker) -> Unit,
        onNewState: (ExtendedDateTimeDialogState) -> Unit,
    ) {
        if (action is DateTimeDialogAction) {
            handleConfirmableAction(
                action,
                state,
                onDismissEvent,
                onEvent,
                onNewState,
            )
        } else {
            handleGeneralAction(
                requireAction(action),
                state,
                onDismissEvent,
                onEvent,
                onNewState,
            )
        }
    }

    private fun requireAction(action: DateTimeDialogMarker?): DateTimeDialogMarker =
        requireNotNull(action as? DateTimeDialogMarker) {
            "Action must be of type " + DateTimeDialogMarker::class.java.simpleName
        }

    private fun handleConfirmableAction(
        action: DateTimeDialogAction,
        state: ExtendedDateTimeDialogState,
        onDismissEvent: () -> Unit,
        onEvent: (DateTimeDialogMarker) -> Unit,
        onNewState: (ExtendedDateTimeDialogState) -> Unit,
    ) {
        // Dismissal is signalled before dispatch, so for a confirmation the dialog is closed
        // before onQuickOptionSelected runs.
        if (action.closesDialog()) {
            onDismissEvent()
        }

        // The base dispatch produces a plain DateTimeDialogState, and this lambda hands it to
        // toExtendedState together with the incoming extended state so the subclass can merge the
        // two.
        action.dispatchDialogAction(
            state,
            onEvent,
        ) { newState -> onNewState(toExtendedState(newState, state)) }
    }

    private fun handleGeneralAction(
        action: DateTimeDialogMarker,
        state: ExtendedDateTimeDialogState,
        onDismissEvent: () -> Unit,
        onEvent: (DateTimeDialogMarker) -> Unit,
        onNewState: (ExtendedDateTimeDialogState) -> Unit,
    ) {
        if (shouldDismiss(action)) {
            onDismissEvent()
        }

        onOtherAction(action, state, onEvent, onNewState)
    }

    private fun DateTimeDialogAction.dispatchDialogAction(
        state: ExtendedDateTimeDialogState,
        onEvent: (DateTimeDialogMarker) -> Unit,
        onNewState: (DateTimeDialogState) -> Unit,
    ) {
        // This when is exhaustive over the sealed hierarchy, so a new action subtype fails
        // compilation until it is handled here and in closesDialog.
        when (this) {
            is ConfirmedAction.QuickDateTimeOptionDialogConfirmedAction ->
                onQuickOptionSelected(
                    dateTime.parseZoned(zoneId.id),
                    quickOptionType,
                    state,
                    onEvent,
                )

            is ConfirmedAction.CustomDateTimeOptionDialogConfirmedAction -> {
                // The custom option is assembled from customOptionState rather than from the
                // action, and the null quick option type marks the choice as custom for the
                // subclass.
                val parsed = state.dateTimeDialogState.customOptionState.build(zoneId)
                onQuickOptionSelected(parsed, quickOptionType = null, state, onEvent)
            }

            is UpdateCustomTimeOrDateAction ->
                state.dateTimeDialogState.updateCustomTimeOrDate(
                    action = this,
                    zoneId = zoneId,
                    formatCompactDate = ::formatCompactDate,
                    formatTimeOnly = ::formatTimeOnly,
                    onNewState = onNewState,
                )

            is PreferenceSelectedAction -> {
                // Only the selected index changes, and no dismissal or event follows, so the
                // dialog stays open on the new choice.
                onNewState(
                    state.dateTimeDialogState.copy(selectedPreferenceIndex = selectedPreferenceIndex),
                )
            }

            is DismissDialogAction -> Unit
        }
    }

    /**
     * Handed to updateCustomTimeOrDate as a formatter. It goes through the same relative formatter
     * as formatTimeOnly and differs from it only in the date style.
     */
    private fun formatCompactDate(dateTime: ZonedDateTime): String {
        return prettyDateFormatter.formatDateTime(
            dateTime,
            options = DateFormatOptions(dateFormat = DateFormatOptions.DateStyle.COMPACT_DATE),
        )
    }

    private fun formatTimeOnly(dateTime: ZonedDateTime): String {
        return prettyDateFormatter.formatDateTime(
            dateTime,
            options = DateFormatOptions(dateFormat = DateFormatOptions.DateStyle.TIME_ONLY),
        )
    }

    private fun DateTimeDialogAction.closesDialog(): Boolean = when (this) {
        is DismissDialogAction,
        is ConfirmedAction,
        -> true

        is UpdateCustomTimeOrDateAction,
        is PreferenceSelectedAction,
        -> false
    }

    /**
     * Falls back to the device zone only when no current user exists. Any other exception from the
     * session source or the conversion propagates out of the first zoneId access.
     */
    private fun resolveZoneId(): ZoneId {
        return try {
            sessionLocalDataSource.getUserInfo().timezone.toZoneId()
        } catch (e: CurrentUserNotFoundException) {
            ZoneId.systemDefault()
        }
    }

    /**
     * Subclass hooks: toExtendedState merges a base state update into the extended state,
     * shouldDismiss and onOtherAction handle markers outside DateTimeDialogAction, and
     * onQuickOptionSelected receives each confirmed date-time.
     */
    protected abstract fun toExtendedState(
        dateTimeDialogState: DateTimeDialogState,
        extendedState: ExtendedDateTimeDialogState,
    ): ExtendedDateTimeDialogState

    protected abstract fun shouldDismiss(action: DateTimeDialogMarker): Boolean

    protected abstract fun onOtherAction(
        action: DateTimeDialogMarker,
        state: ExtendedDateTimeDialogState,
        onEvent: (DateTimeDialogMarker) -> Unit,
        onNewState: (ExtendedDateTimeDialogState) -> Unit,
    )

    protected abstract fun onQuickOptionSelected(
        dateTime: ZonedDateTime,
        quickOptionType: QuickOptionType?,
        state: ExtendedDateTimeDialogState,
        onEvent: (DateTimeDialogMarker) -> Unit,
    )
}
