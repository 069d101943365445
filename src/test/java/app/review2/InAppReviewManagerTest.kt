package app.review2

import app.data2.SessionRepository
import app.datetime.DateCategorizer
import app.review.store.InAppReviewCriteria
import app.review.store.ReviewDataSource
import app.review.store.ReviewRepository
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import kotlinx.coroutines.asCoroutineDispatcher
import okio.Path.Companion.toPath
import java.util.concurrent.Executors
import com.melvinia.mobile.lib.app.CommonMelviNiaException
import com.melvinia.mobile.lib.app.domain.featureFlag.model.FeatureFlag
import com.melvinia.mobile.lib.app.domain.user.model.User
import featureflag.FeatureFlagRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.datetime.Clock
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.plus
import kotlinx.datetime.toInstant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import net.melvinia.android.run.AppTest
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** When the in-app review prompt may show, over the app's own DataStore-backed criteria. */
@RunWith(RobolectricTestRunner::class)
class InAppReviewManagerTest : AppTest() {
  @get:Rule val folder = TemporaryFolder()

  // Threads of its own, apart from the shared pools that the app tests before it leave busy.
  private val scope = CoroutineScope(SupervisorJob() + Executors.newFixedThreadPool(2).asCoroutineDispatcher())
  private val fileScope = CoroutineScope(SupervisorJob() + Executors.newFixedThreadPool(2).asCoroutineDispatcher())
  private val today = LocalDate(2026, 3, 10)
  private val clock = object : Clock {
    override fun now(): Instant = LocalDateTime(2026, 3, 10, 12, 0).toInstant(TimeZone.currentSystemDefault())
  }
  private var flagOn = true
  private val store by lazy {
    ReviewRepository(PreferenceDataStoreFactory.createWithPath(scope = fileScope) { File(folder.root, "reviews.preferences_pb").path.toPath() }, scope)
  }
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
    return runBlocking { withTimeoutOrNull(5_000) { flow.first { last = it; done(it) } } } ?: throw AssertionError("last: $last")
  }

  /** A user of thirty days whose prompt date has passed, with [actions] eligible actions. */
  private fun longTimeUser(actions: Int) {
    store.setFirstSessionDate(today.minus(DatePeriod(days = 30)))
    store.setPromptAvailabilityDate(today.minus(DatePeriod(days = 1)))
    repeat(actions) { store.recordEligibleAction() }
    await(store.criteria) { it.eligibleActionCount == actions && it.firstSessionDate != null && it.promptAvailabilityDate != null }
  }

  @After
  fun stop() {
    scope.cancel()
    fileScope.cancel()
  }

  @Test
  fun aFirstSessionOpensThePromptAWeekLaterAndTenActionsAreNeeded() {
    manager.eligibilityState
    val first = await(store.criteria) { it.firstSessionDate != null && it.promptAvailabilityDate != null }
    assertEquals(today, first.firstSessionDate)
    assertEquals(LocalDate(2026, 3, 17), first.promptAvailabilityDate)

    repeat(10) { store.recordEligibleAction() }
    await(store.criteria) { it.eligibleActionCount == 10 }
    assertFalse(manager.eligibilityState.value)

    store.setPromptAvailabilityDate(today)
    await(manager.eligibilityState) { it }
  }

  @Test
  fun nineActionsOrTheFlagOffKeepThePromptAway() {
    longTimeUser(9)
    assertFalse(manager.eligibilityState.value)
    store.recordEligibleAction()
    await(manager.eligibilityState) { it }

    flagOn = false
    store.recordEligibleAction()
    await(manager.eligibilityState) { !it }
  }

  @Test
  fun aRequestWaitsADayUnlessTheDateIsLaterPostponingWaitsFourMonthsAndOnlyOnlineErrorsCount() {
    val stored = mutableListOf<String>()
    var availability: LocalDate? = today.minus(DatePeriod(days = 1))
    val source = object : ReviewDataSource {
      override val criteria = MutableStateFlow(InAppReviewCriteria(today, availability, 10, null))
      override fun setFirstSessionDate(date: LocalDate) { stored += "first $date" }
      override fun updateNextEligibleDate(nextEligibleDate: (LocalDate?) -> LocalDate) { availability = nextEligibleDate(availability); stored += "next $availability" }
      override fun setPromptAvailabilityDate(date: LocalDate) { availability = date; stored += "available $date" }
      override fun setLastPromptRequestedDate(date: LocalDate) { stored += "asked $date" }
      override fun recordEligibleAction() = Unit
      override fun clearStoredDates() = Unit
    }
    val reviews = InAppReviewManager(source, object : FeatureFlagRepository { override suspend fun isFeatureEnabled(flag: FeatureFlag) = true },
      object : SessionRepository { override val userFlow: Flow<User?> = flowOf(null) }, scope, DateCategorizer(clock))

    reviews.requestReview()
    reviews.postponeReview()
    reviews.requestReview()
    reviews.handleError(CommonMelviNiaException("You are offline"))
    reviews.handleError(CommonMelviNiaException("Server error"))

    assertEquals(listOf("next 2026-03-11", "asked 2026-03-10", "available 2026-07-10", "next 2026-07-10", "next 2026-07-10"), stored)
  }
}
