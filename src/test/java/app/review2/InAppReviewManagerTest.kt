/*
 * Checks when InAppReviewManager reports the review prompt as eligible and which dates it writes,
 * using an in-memory ReviewDataSource whose criteria flow the manager observes. The manager is
 * built lazily on first touch, so a test can seed store.criteria before it exists. It runs on its
 * own two-thread scope, which stop() cancels after each test. A fixed clock pins today, and flagOn
 * answers the feature-flag check. stored records the date writes in call order, so a test can
 * compare the whole sequence at once.
 */
package app.review2

import app.data2.SessionRepository
import app.datetime.DateCategorizer
import app.review.store.InAppReviewCriteria
import app.review.store.ReviewDataSource
import com.melvinia.mobile.lib.app.CommonMelviNiaException
import com.melvinia.mobile.lib.app.domain.featureFlag.model.FeatureFlag
import com.melvinia.mobile.lib.app.domain.user.model.User
import featureflag.FeatureFlagRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.datetime.Clock
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.toInstant
import net.melvinia.android.run.AppTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Executors

/** When the in-app review prompt may show, from the stored criteria (kept in memory here, as the DataStore keeps them). */
@RunWith(RobolectricTestRunner::class)
class InAppReviewManagerTest : AppTest() {
  /**
   * Two worker threads let the manager's collectors run while the test thread blocks in await or
   * Thread.sleep; SupervisorJob keeps one failing child from cancelling the others.
   */
  private val scope = CoroutineScope(SupervisorJob() + Executors.newFixedThreadPool(2).asCoroutineDispatcher())
  private val today = LocalDate(2026, 3, 10)
  private val clock = object : Clock {
    // Noon local time is converted in the system zone, so turning the instant back into a date in
    // that same zone gives today.
    override fun now(): Instant = LocalDateTime(2026, 3, 10, 12, 0).toInstant(TimeZone.currentSystemDefault())
  }
  /**
   * Read afresh on every isFeatureEnabled call, so flipping it mid-test changes only the checks
   * made after that.
   */
  private var flagOn = true
  /**
   * Only the three date setters below append here; setting the first session date and recording
   * actions leave no entry.
   */
  private val stored = mutableListOf<String>()

  /** Stores what the manager writes the way ReviewRepository does: a new next date resets the count. */
  private val store = object : ReviewDataSource {
    override val criteria = MutableStateFlow(InAppReviewCriteria(null, null, 0, null))
    override fun setFirstSessionDate(date: LocalDate) = criteria.update { it.copy(firstSessionDate = date) }
    // The lambda gets the current availability date and its result replaces it; the action count
    // restarts at zero, and the log entry reads the value after the update.
    override fun updateNextEligibleDate(nextEligibleDate: (LocalDate?) -> LocalDate) = criteria.update {
      it.copy(promptAvailabilityDate = nextEligibleDate(it.promptAvailabilityDate), eligibleActionCount = 0)
    }.also { stored += "next ${criteria.value.promptAvailabilityDate}" }
    override fun setPromptAvailabilityDate(date: LocalDate) = criteria.update { it.copy(promptAvailabilityDate = date) }.also { stored += "available $date" }
    override fun setLastPromptRequestedDate(date: LocalDate) = criteria.update { it.copy(lastPromptRequestedDate = date) }.also { stored += "asked $date" }
    override fun recordEligibleAction() = criteria.update { it.copy(eligibleActionCount = it.eligibleActionCount + 1) }
    override fun clearStoredDates() = Unit
  }

  /**
   * Touching manager or eligibilityState creates it, so tests that seed criteria do that first.
   */
  private val manager by lazy {
    InAppReviewManager(
      store,
      object : FeatureFlagRepository { override suspend fun isFeatureEnabled(flag: FeatureFlag) = flagOn },
      object : SessionRepository { override val userFlow: Flow<User?> = flowOf(null) },
      scope,
      DateCategorizer(clock),
    )
  }

  private fun <T> await(flow: Flow<T>, done: (T) -> Boolean): T {
    var last: T? = null
    // Waits up to five seconds for a value passing done; on timeout withTimeoutOrNull yields null,
    // and the error shows the last value seen.
    return runBlocking { withTimeoutOrNull(5_000) { flow.first { last = it; done(it) } } } ?: throw AssertionError("last: $last")
  }

  @After
  fun stop() = scope.cancel()

  @Test
  fun aFirstSessionOpensThePromptAWeekLaterAndTenActionsAreNeeded() {
    // Reading the property only forces the lazy construction.
    manager.eligibilityState
    val first = await(store.criteria) { it.firstSessionDate != null && it.promptAvailabilityDate != null }
    assertEquals(today, first.firstSessionDate)
    // The availability date is seven days after the first session.
    assertEquals(LocalDate(2026, 3, 17), first.promptAvailabilityDate)

    repeat(10) { store.recordEligibleAction() }
    // The pause lets the collector see all ten actions; the date is still a week away, so the
    // state must stay false.
    Thread.sleep(200)
    assertFalse(manager.eligibilityState.value)

    // Unlike updateNextEligibleDate, this setter keeps the count of ten, so only the date changes.
    store.setPromptAvailabilityDate(today)
    await(manager.eligibilityState) { it }
  }

  @Test
  fun nineActionsOrTheFlagOffKeepThePromptAway() {
    store.criteria.value = InAppReviewCriteria(today.minus(DatePeriod(days = 30)), today.minus(DatePeriod(days = 1)), 9, null)
    manager.eligibilityState
    Thread.sleep(200)
    assertFalse(manager.eligibilityState.value)
    store.recordEligibleAction()
    await(manager.eligibilityState) { it }

    // The flag emits nothing on its own; the next action changes the criteria, so the state is
    // worked out again with the flag read as off.
    flagOn = false
    store.recordEligibleAction()
    await(manager.eligibilityState) { !it }
  }

  @Test
  fun aRequestWaitsADayUnlessTheDateIsLaterPostponingWaitsFourMonthsAndOnlyOnlineErrorsCount() {
    store.criteria.value = InAppReviewCriteria(today, today.minus(DatePeriod(days = 1)), 10, null)

    manager.requestReview()
    manager.postponeReview()
    manager.requestReview()
    manager.handleError(CommonMelviNiaException("You are offline"))
    manager.handleError(CommonMelviNiaException("Server error"))

    // Expected writes: a next date one day after today and the asked date, then availability four
    // months after today from postponeReview, then two next-date writes that keep that later date
    // because the lambda receives it. Five calls leave five entries, so not every call writes.
    assertEquals(listOf("next 2026-03-11", "asked 2026-03-10", "available 2026-07-10", "next 2026-07-10", "next 2026-07-10"), stored)
  }
}
