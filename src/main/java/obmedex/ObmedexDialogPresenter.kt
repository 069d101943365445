/*
 * Plugs Obmedex behaviour into the shared date-time dialog handler. Each overridden hook casts the
 * generic marker or state to its Obmedex type and delegates to a protected helper. Picking a time
 * emits a TimeSelectedEvent whose cancel-on-reply flag mirrors the IF_NO_REPLY preference. The
 * remove action publishes a copy of the state with selectedTime cleared, then emits
 * RemoveSelectedTimeEvent. formatObmedexTime renders a time in the handler's zone for display.
 */
package obmedex

import app.datetime.DateFormatOptions
import app.datetime.RelativeDateFormatter
import app.quickoptions.QuickOptionType
import d3.SessionLocalDataSource
import app.strings.StringProvider
import com.melvinia.presentation.features.obmedex.ObmedexDialogPreferenceType
import com.melvinia.presentation.features.obmedex.ObmedexDialogState
import com.melvinia.presentation.hsds.components.dialog.datetime.DateTimeDialogActionHandler
import com.melvinia.presentation.hsds.components.dialog.datetime.DateTimeDialogMarker
import com.melvinia.presentation.hsds.components.dialog.datetime.DateTimeDialogState
import com.melvinia.presentation.hsds.components.dialog.datetime.ExtendedDateTimeDialogState
import java.time.ZonedDateTime

class ObmedexDialogPresenter(
    sessionLocalDataSource: SessionLocalDataSource,
    prettyDateFormatter: RelativeDateFormatter,
) : DateTimeDialogActionHandler(prettyDateFormatter, sessionLocalDataSource) {
    /**
     * The casts assume only ObmedexDialogAction and ObmedexDialogState reach this presenter; any
     * other type throws ClassCastException.
     */
    override fun onOtherAction(
        action: DateTimeDialogMarker,
        state: ExtendedDateTimeDialogState,
        onEvent: (DateTimeDialogMarker) -> Unit,
        onNewState: (ExtendedDateTimeDialogState) -> Unit,
    ) = onRemoveOption(
        action as ObmedexDialogAction,
        state as ObmedexDialogState,
        onEvent,
        onNewState,
    )

    /**
     * The only ObmedexDialogAction subtype makes canRemoveOption return true, so every Obmedex
     * action dismisses the dialog.
     */
    override fun shouldDismiss(action: DateTimeDialogMarker) =
        canRemoveOption(action as ObmedexDialogAction)

    override fun onQuickOptionSelected(
        time: ZonedDateTime,
        quickOption: QuickOptionType?,
        state: ExtendedDateTimeDialogState,
        onEvent: (DateTimeDialogMarker) -> Unit,
    ) = onTimeSelected(time, quickOption, state as ObmedexDialogState, onEvent)

    /**
     * Keeps all other Obmedex fields and swaps in the base handler's new DateTimeDialogState.
     */
    override fun toExtendedState(
        state: DateTimeDialogState,
        extendedState: ExtendedDateTimeDialogState,
    ) = buildDateTimeState(state, extendedState as ObmedexDialogState)

    fun formatObmedexTime(
        time: ZonedDateTime,
        state: ObmedexDialogState,
        resources: StringProvider,
        showWeekday: Boolean,
    ): String {
        // The instant is first moved into the inherited zoneId. For example, 09:00 UTC with a zone
        // of UTC+2 is formatted as 11:00 on the relative date.
        val zonedTime = prettyDateFormatter.formatDateTime(
            time.withZoneSameInstant(zoneId),
            DateFormatOptions(
                dateFormat = DateFormatOptions.DateStyle.RELATIVE_DATE,
                showTime = true,
                showWeekday = showWeekday,
            ),
        )

        val preferenceType = state.selectedPreference
        // Only IF_NO_REPLY contributes its label, lower-cased. Any other preference yields an
        // empty label, and the formatted time is returned alone.
        val optionLabel = if (preferenceType == ObmedexDialogPreferenceType.IF_NO_REPLY) {
            resources.getString(preferenceType.label)
                .lowercase()
        } else {
            ""
        }

        return buildString {
            append(zonedTime)

            // A non-empty label is joined with exactly one space. An empty label adds no trailing
            // space.
            if (optionLabel.isNotEmpty()) {
                append(" $optionLabel")
            }
        }
    }

    protected fun onTimeSelected(
        selectedDateTime: ZonedDateTime,
        quickOption: QuickOptionType?,
        state: ObmedexDialogState,
        onEvent: (DateTimeDialogMarker) -> Unit,
    ) {
        // The flag is derived from the state's preference at the moment of selection rather than
        // passed in by the caller.
        val cancelOnCustomerReply =
            state.selectedPreference == ObmedexDialogPreferenceType.IF_NO_REPLY

        onEvent(ObmedexDialogEvent.TimeSelectedEvent(selectedDateTime, cancelOnCustomerReply, quickOption))
    }

    protected fun onRemoveOption(
        action: ObmedexDialogAction,
        state: ObmedexDialogState,
        onEvent: (DateTimeDialogMarker) -> Unit,
        onNewState: (ExtendedDateTimeDialogState) -> Unit,
    ) {
        // This when is an exhaustive expression over the sealed ObmedexDialogAction, so adding a
        // subtype forces a new branch here and in canRemoveOption.
        return when (action) {
            is ObmedexDialogAction.RemoveSelectedDateTimeOption -> {
                // onNewState runs before onEvent, so the cleared state is published before the
                // removal event is emitted.
                onNewState(
                    state.copy(
                        selectedTime = null,
                    ),
                )
                onEvent(ObmedexDialogEvent.RemoveSelectedTimeEvent)
            }
        }
    }

    protected fun canRemoveOption(action: ObmedexDialogAction) =
        when (action) {
            is ObmedexDialogAction.RemoveSelectedDateTimeOption -> true
        }

    protected fun buildDateTimeState(
        newDateTimeDialogState: DateTimeDialogState,
        state: ObmedexDialogState,
    ) = state.copy(
        dateTimeDialogState = newDateTimeDialogState,
    )
}
