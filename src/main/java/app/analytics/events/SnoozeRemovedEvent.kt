/*
 * Records removal of a snooze, with the compose source's value as source.
 */
package app.analytics.events

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsParam

data class SnoozeRemovedEvent(
    val source: ComposeSource
) : AnalyticsEvent("snooze_conversation_remove", AnalyticsParam.SourceAnalyticsParam(source.value))
