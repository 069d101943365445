/*
 * Decides whether the user may be asked for an in-app review, and moves the stored prompt dates.
 * Stored criteria from the data source pass through ReviewCriteriaFlow, which seeds the
 * first-session dates when they are missing and maps each criteria value to an eligibility Boolean
 * that is shared eagerly as eligibilityState. The time zone starts as the device zone and is
 * replaced by each signed-in user's zone, and every date calculation reads it. requestReview,
 * handleError and postponeReview push the next allowed prompt date forward.
 */
package app.review2

import app.data2.SessionRepository
import app.datetime.DateCategorizer
import app.datetime.TimeZoneParser
import app.datetime.plusDays
import app.datetime.plusMonths
import app.logging2.Logs.Logger
import app.logtags.LogTags
import app.review.store.InAppReviewCriteria
import app.review.store.ReviewDataSource
import app.time.TimeZoneProvider
import com.melvinia.mobile.lib.app.CommonMelviNiaException
import com.melvinia.mobile.lib.app.domain.featureFlag.model.FeatureFlag
import featureflag.FeatureFlagRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone

class InAppReviewManager(
  private val inAppReviewsDataSource: ReviewDataSource,
  private val featureFlagRepository: featureflag.FeatureFlagRepository,
  private val sessionRepository: SessionRepository,
  private val appCoroutineScope: CoroutineScope,
  private val localDateTimeHelper: DateCategorizer,
) : InAppReviewsRepository {
  private var timeZone: TimeZone
  override val eligibilityState: StateFlow<Boolean>

  /**
   * Builds a fresh DateCategorizer for reading today's date; otherwise it only reorders the
   * arguments.
   */
  constructor(
    featureFlagRepository: featureflag.FeatureFlagRepository,
    appCoroutineScope: CoroutineScope,
    sessionRepository: SessionRepository,
    inAppReviewsDataSource: ReviewDataSource,
  ) : this(
    inAppReviewsDataSource,
    featureFlagRepository,
    sessionRepository,
    appCoroutineScope,
    DateCategorizer(),
  )

  init {
    // The device zone is the fallback until the user flow below emits a non-null user.
    timeZone = TimeZoneParser.instance.parse(TimeZoneProvider.instance.current().id)

    val reviewCriteriaFlow = ReviewCriteriaFlow(inAppReviewsDataSource.criteria)

    // Eager sharing starts collecting at construction, so first-session seeding happens even with
    // no subscribers; the value stays false until the first criteria value is checked.
    eligibilityState = reviewCriteriaFlow.stateIn(
      appCoroutineScope,
      SharingStarted.Eagerly,
      initialValue = false
    )

    appCoroutineScope.launch {
      sessionRepository
        .userFlow
        .collect { user ->
          if (user != null) {
            // A null user leaves the last zone in place rather than resetting to the device zone.
            timeZone = TimeZoneParser.instance.parse(user.timezoneId)
          }
        }
    }
  }

  override fun requestReview() {
    inAppReviewsDataSource.updateNextEligibleDate { previousDate ->
      nextPromptDate(previousDate)
    }
  }

  override fun handleError(error: CommonMelviNiaException?) {
    // Null errors and non-offline errors both count as a failure and move the prompt date forward.
    if (error?.isOffline == true) {
      Logger.log(LogTags.INAPP_REVIEW, "Offline exception detected. Not recording user error.")
    } else {
      requestReview()
    }
  }

  override fun onConversationTracked() {
    inAppReviewsDataSource.recordEligibleAction()
  }

  override fun resetReviewState() {
    inAppReviewsDataSource.clearStoredDates()
  }

  override fun postponeReview() {
    // Records today as the last request and blocks prompting until today plus four months.
    val today = localDateTimeHelper.currentDateTimeIn(timeZone).date
    inAppReviewsDataSource.setLastPromptRequestedDate(today)
    inAppReviewsDataSource.setPromptAvailabilityDate(
      today.plusMonths(4)
    )
  }

  /**
   * Returns the next date to prompt the user for an in-app review, no more often than once a day.
   */
  private fun nextPromptDate(previousDate: LocalDate?): LocalDate {
    val today = localDateTimeHelper.currentDateTimeIn(timeZone).date
    // A stored date still in the future is kept; otherwise tomorrow is returned. A date three days
    // ahead stays as it is, while a stored date of today, a past date or null all give tomorrow.
    return if (previousDate != null && today < previousDate) {
      previousDate
    } else {
      today.plusDays(1)
    }
  }

  /**
   * Stores today as the first session date and sets the first prompt date a week in the future.
   */
  private fun updateStoredDates() {
    // Runs only when the criteria carry no first session date, so prompting becomes possible seven
    // days after the first seen session.
    with(localDateTimeHelper.currentDateTimeIn(timeZone).date) {
      inAppReviewsDataSource.setFirstSessionDate(date = this)
      inAppReviewsDataSource.setPromptAvailabilityDate(
        this.plusDays(7),
      )
    }
  }

  private suspend fun isReviewEligible(criteria: InAppReviewCriteria): Boolean {
    val isFlagEnabled = featureFlagRepository.isFeatureEnabled(FeatureFlag.IN_APP_REVIEWS)
    // A disabled flag returns false before any date or count check.
    if (!isFlagEnabled) return false

    val promptDate = criteria.promptAvailabilityDate
    // A missing availability date means the user is never eligible; on the availability date
    // itself the date counts as passed.
    val isDatePassed =
      promptDate != null &&
        localDateTimeHelper.currentDateTimeIn(timeZone).date >= promptDate

    // At least LIMIT actions are needed, so a count of 9 fails and a count of 10 passes.
    val hasEnoughActions = criteria.eligibleActionCount >= LIMIT

    return isDatePassed && hasEnoughActions
  }

  private inner class ReviewCriteriaFlow(
    private val upstream: Flow<InAppReviewCriteria>
  ) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
      upstream.collect { criteria ->
        if (criteria.firstSessionDate == null) {
          updateStoredDates()
        }
        Logger.log(
          LogTags.INAPP_REVIEW,
          message = "In-App Review Criteria: $criteria"
        )

        val isEligible = isReviewEligible(criteria)
        collector.emit(isEligible)
      }
    }
  }

  private companion object {
    const val LIMIT = 10
  }
}
