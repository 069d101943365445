package app.snooze.state

import com.melvinia.domain.model.conversation.SnoozeDetails
import com.melvinia.domain.model.conversation.thread.Scheduled
import com.melvinia.domain.model.session.TimeFormat
import com.melvinia.presentation.features.obmedex.ObmedexDialogPreferenceType
import com.melvinia.presentation.features.obmedex.ObmedexDialogState
import obmedex.ObmedexType
import com.melvinia.presentation.hsds.components.dialog.datetime.DateTimeDialogState
import app.conversation.duedate.ConversationDueDates
import app.conversation.duedate.DueDateOption
import app.quickoptions.QuickOptionType
import d3.SessionLocalDataSource
import app.datetime.DateFormatOptions
import app.datetime.DateFormatOptions.DateStyle
import app.datetime.formatIsoZoned
import app.datetime.parseZoned
import app.datetime.RelativeDateFormatter
import app.result2.startOfDay
import app.presentation.mapper.SnoozeUiMapper
import app.strings.StringProvider
import net.melvinia.android.R
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime

/**
 * A mapper class that converts data models to UI state for the snooze/send later feature.
 * Handles formatting of dates, times, and other display-related transformations.
 *
 * @property quickSnoozeOptionsProvider Provider for quick snooze options
 * @property sessionLocalDataSource Local data source for user session information
 * @property snoozeDetailsPreferenceTextMapper Mapper for formatting preference text
 * @property resources Resource manager for string resources
 * @property prettyDateFormatter Utility for formatting dates in a user-friendly format
 */
class SnoozeDialogStateMapper(
    private val quickSnoozeOptionsProvider: ConversationDueDates,
    private val sessionLocalDataSource: SessionLocalDataSource,
    private val snoozeDetailsPreferenceTextMapper: SnoozeUiMapper,
    private val resources: StringProvider,
    private val prettyDateFormatter: RelativeDateFormatter
) {

    /**
     * Formats a custom date option for display.
     *
     * @param option The date option to format
     * @param is24hFormat Whether to use 24-hour time format
     * @return Formatted custom option state
     */
    private fun formatCustomOption(option: DueDateOption, is24hFormat: Boolean) =
        DateTimeDialogState.DateTimeDialogCustomOptionState(
            selectedDateMillis = option.isoDateTime.parseZoned(ZoneOffset.UTC.id).startOfDay().toInstant().toEpochMilli(),
            hour = option.hour,
            minute = option.minute,
            formattedDate = prettyDateFormatter.formatIso8601(
                iso8601Date = option.isoDateTime,
                options = DateFormatOptions(dateFormat = DateStyle.COMPACT_DATE)
            ),
            formattedTime = prettyDateFormatter.formatIso8601(
                iso8601Date = option.isoDateTime,
                options = DateFormatOptions(dateFormat = DateStyle.TIME_ONLY)
            ),
            is24Hour = is24hFormat
        )

    /**
     * Converts a list of due date options to quick option states.
     *
     * @param quickDueDates List of due date options
     * @return List of quick option states
     */
    private fun toQuickOptionStates(quickDueDates: List<DueDateOption>) =
        quickDueDates.map { option ->
            val label = when (option.type) {
                // A type other than these three gets an empty title.
                QuickOptionType.TOMORROW -> resources.getString(R.string.snooze_option_tomorrow)
                QuickOptionType.NEXT_WEEK -> resources.getString(R.string.snooze_option_next_week)
                QuickOptionType.THIS_WEEKEND -> resources.getString(R.string.snooze_option_this_weekend)
                else -> ""
            }

            // requireNotNull throws IllegalArgumentException if an option arrives without a type,
            // so every option must carry one.
            DateTimeDialogState.DateTimeDialogQuickOptionState(
                title = label,
                dateTime = option.isoDateTime,
                formattedValue = option.shortLabel,
                quickOption = requireNotNull(option.type)
            )
        }

    /**
     * Builds the initial state for the date/time selection dialog.
     *
     * @return Initial dialog state
     */
    private fun buildDialogState(): DateTimeDialogState {
        // The user info is read once here for the time format; currentTimezone() reads the session
        // again on its own.
        val userInfo = sessionLocalDataSource.getUserInfo()
        // Options are built in the user's session timezone, so they fall on the user's local days.
        val quickDueDateOptions = quickSnoozeOptionsProvider.buildOptions(
            currentTimezone(),
            prettyDateFormatter
        )

        return DateTimeDialogState(
            isVisible = true,
            quickOptions = toQuickOptionStates(quickDueDateOptions),
            preferences = ObmedexDialogPreferenceType.entries,
            customOptionState = formatCustomOption(
                quickDueDateOptions.first(),
                userInfo.timeFormat == TimeFormat.FORMAT_24H
            )
        )
    }

    /**
     * Formats a snooze time for display.
     *
     * @param snoozeTime The time to display
     * @param unschedule Whether the snooze or schedule is cancelled on customer reply
     * @return Formatted time string
     */
    private fun formatSnoozeTime(snoozeTime: ZonedDateTime, unschedule: Boolean): String {
        // Moves the stored instant into the user's timezone so the text shows the user's
        // wall-clock time. ZoneId.of throws if the stored id is not a valid zone.
        val zonedSnoozeTime = snoozeTime.withZoneSameInstant(ZoneId.of(currentTimezone()))
        // The text is a relative date with the weekday and time, followed by a space and the
        // no-reply text when the mapper returns one. If the mapper returns null, nothing is
        // appended.
        return prettyDateFormatter.formatIso8601(
            zonedSnoozeTime.formatIsoZoned(),
            DateFormatOptions.Builder()
                .withDateFormat(DateStyle.RELATIVE_DATE)
                .withTime()
                .withWeekday()
                .build()
        ) + (snoozeDetailsPreferenceTextMapper.getSnoozeIfNoReplyText(unschedule)
            ?.let { " $it" } ?: "")
    }

    /**
     * Builds the initial state for the snooze dialog.
     *
     * @param selectedDateTime The formatted current snooze or schedule time, if any
     * @return Initial snooze dialog state
     */
    private fun buildObmedexState(type: ObmedexType, selectedDateTime: String?): ObmedexDialogState {
        // The dialog options are rebuilt on every call, so they reflect the session's timezone at
        // the time the dialog opens.
        val dialogState = buildDialogState()
        return ObmedexDialogState(
            type = type,
            selectedTime = selectedDateTime,
            dateTimeDialogState = dialogState
        )
    }

    /**
     * Gets the current timezone ID from user settings.
     */
    private fun currentTimezone() = sessionLocalDataSource.getUserInfo().timezone

    /**
     * Creates a snooze dialog state for an existing snooze.
     *
     * @param snoozeDetails Details of the current snooze state
     * @return The initial snooze dialog state with snooze options
     *
     * @see ObmedexDialogState
     */
    fun forSnooze(snoozeDetails: SnoozeDetails?): ObmedexDialogState {
        // With no snooze details, selectedTime is null and the remove section shows no time
        // caption.
        val formattedSnoozeTime = snoozeDetails?.let {
            formatSnoozeTime(it.snoozedUntil, it.unsnoozeOnCustomerReply)
        }

        return buildObmedexState(ObmedexType.SNOOZE, formattedSnoozeTime)
    }

    /**
     * Creates a snooze dialog state for a scheduled (send later) message.
     *
     * @param scheduledDetails Details of the scheduled message
     * @return The initial send later dialog state with scheduling options
     *
     * @see ObmedexDialogState
     */
    fun forSendLater(scheduledDetails: Scheduled?): ObmedexDialogState {
        // Uses the scheduled time and unscheduleOnCustomerReply in the same way forSnooze uses the
        // snooze fields.
        val formattedSnoozeTime = scheduledDetails?.let {
            formatSnoozeTime(it.scheduledFor, it.unscheduleOnCustomerReply)
        }

        return buildObmedexState(ObmedexType.SEND_LATER, formattedSnoozeTime)
    }
}
