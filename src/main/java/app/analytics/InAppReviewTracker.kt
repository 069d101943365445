/*
 * Passes conversation analytics to the in-app review repository. Every tracked ConversationEvent
 * is reported as a tracked conversation. Tracking errors reach the repository only for
 * conversation events outside the excluded note, reply, forward and create types. The tracker
 * always reports itself as enabled.
 */
package app.analytics

import actions.Action2
import app.analytics.events.AddNoteEvent
import app.analytics.events.ConversationEvent
import app.analytics.events.CreateConversationEvent
import app.analytics.events.ForwardConversationEvent
import app.analytics.events.SendReplyEvent
import app.review2.InAppReviewsRepository

class InAppReviewTracker(private val inAppReviewsRepository: InAppReviewsRepository) : AnalyticsTracker {

  override val enabledProvider: Action2 = Action2 { alwaysTrue() }

  /**
   * Returns false for the four listed subclasses and true for any other conversation event.
   */
  private fun isEligibleEvent(event: ConversationEvent): Boolean =
    when (event) {
      is AddNoteEvent,
      is SendReplyEvent,
      is ForwardConversationEvent,
      is CreateConversationEvent -> false

      else -> true
    }

  private fun alwaysTrue(): Boolean {
    return true
  }

  override fun onTrack(event: AnalyticsEvent) {
    if (event !is ConversationEvent) return

    inAppReviewsRepository.onConversationTracked()
  }

  override fun onTrackError(event: AnalyticsEvent) {
    if (event is ConversationEvent && isEligibleEvent(event)) {
      inAppReviewsRepository.handleError(null)
    }
  }
}
