/*
 * Records a snooze being set, sending source, type and value parameters in that order; it is also
 * a conversation event.
 */
package app.analytics.events

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsParam

data class SnoozeSetEvent(
        val source: ComposeSource,
        val type: ReplyCondition,
        val dateValue: SnoozeOption
) : AnalyticsEvent(
        "snooze_conversation_set",
        AnalyticsParam.SourceAnalyticsParam(source.value),
        AnalyticsParam.TypeAnalyticsParam(type.value),
        AnalyticsParam.ValueAnalyticsParam(dateValue.value)
), ConversationEvent
