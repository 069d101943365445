/*
 * Starts the Play in-app review flow for an activity. It first records the request in analytics
 * and postpones the review in the repository, so both happen even when the flow later fails.
 */
package app.review

import android.app.Activity
import app.analytics.events.InAppReviewPromptRequestedEvent
import app.logging.GlobalLogger
import app.review2.InAppReviewsRepository
import com.google.android.play.core.review.ReviewManager
import kotlinx.coroutines.tasks.await
import app.analytics.AnalyticsManager

class InAppReviewLauncher(
  private val playReviewManager: ReviewManager,
  private val inAppReviewsRepository: InAppReviewsRepository,
  private val analyticsManager: AnalyticsManager,
) : InAppReviewRequester {
  override suspend fun launchReview(activity: Activity) {
    analyticsManager.track(InAppReviewPromptRequestedEvent.INSTANCE)
    inAppReviewsRepository.postponeReview()
    // Exceptions from requesting or launching the flow are logged, not rethrown.
    try {
      val info = playReviewManager.requestReviewFlow().await()
      playReviewManager.launchReviewFlow(activity, info).await()
    } catch (ex: Exception) {
      GlobalLogger.error("Failed to ask for In-App Review", ex)
    }
  }
}
