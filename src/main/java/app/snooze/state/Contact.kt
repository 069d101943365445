package app.snooze.state

import app.analytics.AnalyticsEvent
import app.analytics.events.ComposeSource
import app.analytics.events.ReplyCondition
import app.analytics.events.ScheduleSetEvent
import app.analytics.events.ScheduleUpdateEvent
import app.analytics.events.SnoozeOption
import app.analytics.events.SnoozeSetEvent
import app.analytics.events.SnoozeUpdateEvent
import app.quickoptions.QuickOptionType

/**
 * Builds the analytics events of the snooze and send-later dialogs.
 */
class Contact {

    /**
     * The event for a snooze picked in the dialog: an update when the conversation was already
     * snoozed, else a new snooze.
     */
    fun createTracking(
        isUpdate: Boolean,
        cancelOnCustomerReply: Boolean,
        quickOption: QuickOptionType?,
        source: ComposeSource,
    ): AnalyticsEvent {
        val type = replyCondition(cancelOnCustomerReply)
        val option = snoozeOption(quickOption)
        return if (isUpdate) {
            SnoozeUpdateEvent(source, type, option)
        } else {
            SnoozeSetEvent(source, type, option)
        }
    }

    /**
     * The event for a time set from the compose screen: a snooze when a source is given, else a
     * send-later schedule; an update when a time was already set.
     */
    fun scheduledEvent(
        isUpdate: Boolean,
        cancelOnCustomerReply: Boolean,
        quickOption: QuickOptionType?,
        source: ComposeSource? = null,
    ): AnalyticsEvent {
        if (source != null) {
            return createTracking(isUpdate, cancelOnCustomerReply, quickOption, source)
        }
        val type = replyCondition(cancelOnCustomerReply)
        val option = snoozeOption(quickOption)
        return if (isUpdate) ScheduleUpdateEvent(type, option) else ScheduleSetEvent(type, option)
    }

    private fun replyCondition(cancelOnCustomerReply: Boolean) =
        if (cancelOnCustomerReply) ReplyCondition.IfNoReply else ReplyCondition.Regardless

    // A time picked outside the presets counts as custom.
    private fun snoozeOption(quickOption: QuickOptionType?) = when (quickOption) {
        QuickOptionType.TOMORROW -> SnoozeOption.Tomorrow
        QuickOptionType.THIS_WEEKEND -> SnoozeOption.ThisWeekend
        QuickOptionType.NEXT_WEEK -> SnoozeOption.NextWeek
        null -> SnoozeOption.Custom
    }
}
