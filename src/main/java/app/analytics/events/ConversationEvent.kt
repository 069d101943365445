package app.analytics.events

import app.analytics.AnalyticsEvent

/**
 * Marks the analytics events of actions on conversations.
 */
interface ConversationEvent {
    companion object {
        val ASSIGN: AnalyticsEvent = object : AnalyticsEvent("ASSIGN"), ConversationEvent {}
    }
}
