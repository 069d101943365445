/*
 * Records a schedule being set, passing the reply condition as type and the snooze option as
 * value.
 */
package app.analytics.events

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsParam

data class ScheduleSetEvent(
        val type: ReplyCondition,
        val dateValue: SnoozeOption
) : AnalyticsEvent("schedule_set", AnalyticsParam.TypeAnalyticsParam(type.value), AnalyticsParam.ValueAnalyticsParam(dateValue.value)), ConversationEvent
