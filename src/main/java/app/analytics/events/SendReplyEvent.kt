/*
 * Records a sent reply under the upper-case name SEND_REPLY, with the channel type as source.
 */
package app.analytics.events

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsParam

data class SendReplyEvent(
    val source: ChannelType
) : AnalyticsEvent("SEND_REPLY", AnalyticsParam.SourceAnalyticsParam(source.value)), ConversationEvent
