/*
 * Records a schedule update with the same parameters as a schedule set, but not as a conversation
 * event.
 */
package app.analytics.events

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsParam

data class ScheduleUpdateEvent(
        val type: ReplyCondition,
        val dateValue: SnoozeOption,
) : AnalyticsEvent(
        name = "schedule_update",
        params = *arrayOf(
                AnalyticsParam.TypeAnalyticsParam(type.value),
                AnalyticsParam.ValueAnalyticsParam(dateValue.value)
        )
)
