/*
 * Signs in and opens the "Mine" folder, then checks what surrounds the conversation rows: toolbar
 * search handing off to SearchActivity, the notification-permission prompt, in-app message sheets,
 * the review prompt, feature intros and a row's presence dot. Some tests prepare state before
 * openMine, such as notifications turned off, the review data source's dates and counts, or a Koin
 * override for ReviewManager. Others feed events after it, through AppDriver commands, the local
 * database or a local broadcast. Tests that launch a second time check that a dismissed prompt or
 * intro stays away on that start.
 */
package net.melvinia.android.domain.mailboxes.view

import android.Manifest
import android.content.pm.PackageManager
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.annotation.Config
import android.content.Context
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import app.presence.PresenceReceiver
import app.review.store.ReviewDataSource
import app.settings.BooleanSettings
import app.settings2.BooleanSettingsStore
import app.storage.AppDatabase
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.testing.FakeReviewManager
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.datetime.Clock
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.plus
import kotlinx.datetime.todayIn
import net.melvinia.android.R
import net.melvinia.android.data.model.conversations.PresenceType
import net.melvinia.android.domain.search.view.SearchActivity
import net.melvinia.android.run.AppDriver
import net.melvinia.android.run.AppRunner
import net.melvinia.android.run.AppTest
import net.melvinia.android.run.DeviceSearchManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.annotation.GraphicsMode

/** What the conversation list offers besides its rows, from the app's start. */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [DeviceSearchManager::class])
class ConversationsExtrasTest : AppTest() {

  /**
   * Reads the application context on every access.
   */
  private val app get() = ApplicationProvider.getApplicationContext<Context>()

  /** Ada signs in, picks Support and opens Mine: two conversations. */
  private fun openMine() {
    // Asserts rather than just waiting, so a failed sign-in or folder load fails the test here.
    AppDriver.launch()
    AppDriver.run("type:loginEmail=ada@pinecrest.example;type:loginPassword=orchard-7;click:loginAction")
    assertTrue(shows("Support"))
    AppDriver.run("tap:Support")
    AppDriver.waitFor { AppDriver.visibleText().contains("Mine") }
    AppDriver.run("tap:Mine")
    assertTrue(AppDriver.visibleText().toString(), shows("Where is my order?"))
  }

  /**
   * Returns whether the text appeared within the limit, which defaults to 10 s.
   */
  private fun shows(text: String, millis: Long = 10_000) = AppDriver.waitFor(millis) { AppDriver.visibleText().contains(text) }

  @Test
  fun searchFromTheToolbarShowsTheMatchingConversations() {
    openMine()
    AppDriver.run("tap:Search")
    // Takes the first SearchView in a depth-first walk. setQuery with submit set to true submits
    // the query as if the user pressed search.
    fun find(v: View): SearchView? = v as? SearchView
      ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    requireNotNull(find(AppDriver.top.window.decorView)) { "no search field" }.setQuery("courier", true)
    AppDriver.settle()

    assertTrue(AppDriver.waitFor { it is SearchActivity })
    assertTrue(AppDriver.visibleText().toString(), shows("Where is my order?"))
    // The other conversation of the folder must be absent, so the results are filtered and not the
    // whole folder.
    assertFalse(AppDriver.visibleText().contains("Order 5521 confirmation"))
  }

  @Test
  fun notificationPromptAsksTheSystemWhenTheUserAgrees() {
    // Notifications are turned off before launch, so the prompt has a reason to appear.
    AppDriver.run("notifications:off")
    openMine()
    assertTrue(shows("Turn on notifications"))

    AppDriver.run("tap:Turn on")

    // Passes only if some intent in AppDriver.outside carries EXTRA_REQUEST_PERMISSIONS_NAMES
    // holding exactly POST_NOTIFICATIONS, which is the extra a runtime permission request uses.
    assertTrue(AppDriver.outside.toString(), AppDriver.waitFor { AppDriver.outside.any { it.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)?.toList() == listOf(Manifest.permission.POST_NOTIFICATIONS) } })
    assertFalse(AppDriver.visibleText().contains("Turn on notifications"))
  }

  @Test
  fun aDeclinedNotificationPromptStaysAwayOnTheNextStart() {
    AppDriver.run("notifications:off")
    openMine()
    assertTrue(shows("Turn on notifications"))
    AppDriver.run("tap:Not now")
    assertTrue(AppDriver.waitFor { !AppDriver.visibleText().contains("Turn on notifications") })

    // On the second start, a one-second settle gives the prompt time to show if it were going to.
    // An empty AppDriver.outside means no permission request was made.
    AppDriver.launch()
    assertTrue(shows("Where is my order?"))
    AppDriver.settle(1_000)
    assertFalse(AppDriver.visibleText().contains("Turn on notifications"))
    assertTrue(AppDriver.outside.isEmpty())
  }

  @Test
  fun inAppMessageShowsInASheetAndItsButtonDismissesIt() {
    openMine()
    // The message is given as key=value fields. The assertions expect exactly one impression under
    // its id and one dismissal recorded as "id:CLICK".
    AppDriver.run("inapp:id=spring-41&name=Spring tips&title=Reply faster&body=Saved replies fill in the customer's name for you.&button=Show me")
    assertTrue(shows("Saved replies fill in the customer's name for you."))

    AppDriver.run("tap:Show me")

    assertTrue(AppDriver.waitFor { !AppDriver.visibleText().contains("Reply faster") })
    assertEquals(listOf("spring-41"), FirebaseInAppMessaging.getInstance().impressions)
    assertEquals(listOf("spring-41:CLICK"), FirebaseInAppMessaging.getInstance().dismissals)
  }

  @Test
  fun inAppMessageWithoutAButtonIsAcknowledgedWithGotIt() {
    openMine()
    // This message has no button field, and "Got it" is the control expected to dismiss it.
    AppDriver.run("inapp:id=spring-42&title=Tip&body=Swipe a row to close it.")
    assertTrue(shows("Swipe a row to close it."))

    AppDriver.run("tap:Got it")

    assertTrue(AppDriver.waitFor { !AppDriver.visibleText().contains("Swipe a row to close it.") })
    assertEquals("spring-42:CLICK", FirebaseInAppMessaging.getInstance().dismissals.last())
  }

  @Test
  fun reviewPromptRunsForAnEligibleUserAndIsPostponed() {
    // All of this setup happens before launch: the review flag is set through the concrete store,
    // and ReviewManager is replaced by FakeReviewManager.
    val koin = GlobalContext.get()
    (koin.get<BooleanSettings>() as BooleanSettingsStore).setFlag("in_app_reviews", true)
    loadKoinModules(module { single<ReviewManager> { FakeReviewManager(app) } })
    val reviews = koin.get<ReviewDataSource>()
    // The dates are made eligible: the first session is 8 days ago and prompting was allowed from
    // yesterday.
    val today = Clock.System.todayIn(TimeZone.of("Europe/London"))
    reviews.setFirstSessionDate(today.minus(DatePeriod(days = 8)))
    reviews.setPromptAvailabilityDate(today.minus(DatePeriod(days = 1)))
    repeat(10) { reviews.recordEligibleAction() }
    // Waits up to 5 s for the criteria flow to report all 10 actions and the first-session date,
    // so the app starts with them stored.
    runBlocking { withTimeout(5_000) { reviews.criteria.first { it.eligibleActionCount == 10 && it.firstSessionDate != null } } }

    openMine()

    val after = runBlocking { withTimeout(10_000) { reviews.criteria.first { it.lastPromptRequestedDate != null } } }
    // After the prompt is requested, availability moves 4 months past the request day: a request
    // on day D makes the prompt available again on D plus 4 months.
    assertEquals(after.lastPromptRequestedDate!!.plus(DatePeriod(months = 4)), after.promptAvailabilityDate)
  }

  @Test
  fun featureIntrosShowOneAfterTheOtherAndOnlyOnce() {
    // The intro texts come from string resources, so the checks use exactly what the app shows.
    val workflows = app.getString(R.string.intro_manual_workflows)
    val center = app.getString(R.string.intro_notification_center)
    openMine()
    assertTrue(shows(workflows))
    assertFalse(AppDriver.visibleText().contains(center))

    AppDriver.run("tap:Got it")
    assertTrue(shows(center))
    AppDriver.run("tap:Got it")
    assertTrue(AppDriver.waitFor { !AppDriver.visibleText().contains(center) })

    AppDriver.launch()
    assertTrue(shows("Where is my order?"))
    AppDriver.settle(1_000)
    // After the second launch, neither intro text may appear anywhere on screen.
    assertFalse(AppDriver.visibleText().any { it == workflows || it == center })
  }

  @Test
  fun presenceDotShowsWhenAnotherAgentViewsAConversation() {
    openMine()
    assertFalse(presenceDot("Where is my order?").isShown)

    // What the realtime service does with another agent's "viewing" event: store it, then tell the list.
    GlobalContext.get().get<AppDatabase>().presenceQueries.insert(1002, 103, PresenceType.VIEWING, null)
    LocalBroadcastManager.getInstance(app).sendBroadcast(PresenceReceiver.createPresenceIntent(1002))

    // Only the row of conversation 1002 gains the dot, and the other row's dot stays hidden.
    assertTrue(AppDriver.waitFor { presenceDot("Where is my order?").isShown })
    assertFalse(presenceDot("Order 5521 confirmation").isShown)
    // Left open, this screen's receiver would hear broadcasts meant for the next test's app.
    AppDriver.top.finish()
    AppDriver.settle()
  }

  /**
   * Finds a TextView whose text equals the subject, then walks up through its parents to the first
   * ancestor holding a conversationListPresence view, which is taken as the row. requireNotNull
   * fails when the text is missing or no ancestor has that view.
   */
  private fun presenceDot(subject: String): View {
    fun find(v: View): View? = if (v is TextView && v.text.toString() == subject) v
      else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    var row = find(AppDriver.top.window.decorView)
    while (row != null && row.findViewById<View>(R.id.conversationListPresence) == null) row = row.parent as? View
    return requireNotNull(row) { "no row '$subject'" }.findViewById(R.id.conversationListPresence)
  }
}
