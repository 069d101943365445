/*
 * Records a snooze update with the same source, type and value parameters as setting one, but not
 * as a conversation event.
 */
package app.analytics.events

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsParam

data class SnoozeUpdateEvent(
    val source: ComposeSource,
    val type: ReplyCondition,
    val dateValue: SnoozeOption
) : AnalyticsEvent("snooze_conversation_update", AnalyticsParam.SourceAnalyticsParam(source.value), AnalyticsParam.TypeAnalyticsParam(type.value), AnalyticsParam.ValueAnalyticsParam(dateValue.value))
