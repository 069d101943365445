/*
 * Records a snooze button press, with the compose source's value as source.
 */
package app.analytics.events

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsParam

data class SnoozePressedEvent(
    val source: ComposeSource
) : AnalyticsEvent("snooze_conversation_pressed", AnalyticsParam.SourceAnalyticsParam(source.value))
