/*
 * Runs the conversation details screen end to end: each test signs in through the login form,
 * walks mailbox, folder and conversation, then acts through the toolbar menu, the thread pages'
 * script bridge or AppDriver scripts, and checks the result in Api.stub's state or request log and
 * on screen. Thread content is read from the HTML each WebView last loaded, through Robolectric's
 * shadow, rather than from drawn views. Server state is read and changed only while Api.stub's
 * lock is held.
 */
package net.melvinia.android.domain.conversations.details.view

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import net.melvinia.android.R
import net.melvinia.android.domain.mailboxes.view.ConversationsActivity
import net.melvinia.android.run.Api
import net.melvinia.android.run.AppDriver
import net.melvinia.android.run.AppRunner
import net.melvinia.android.run.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.api.State

/** The conversation details screen, from the launcher against the API stand-in. */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start command: a bottom sheet's popup polls its place on screen each frame
class ConversationDetailsTest : AppTest() {

  /** Signs in, opens the folder and taps the conversation; waits for its threads to show [text]. */
  private fun open(subject: String, text: String, folder: String = "Mine", user: String = "ada@pinecrest.example", password: String = "orchard-7") {
    AppDriver.launch()
    AppDriver.run("type:loginEmail=$user;type:loginPassword=$password;click:loginAction")
    // Only the last wait below is asserted, so a timeout at an earlier step shows up as a failed
    // tap or as the final failure.
    AppDriver.waitFor { "Support" in AppDriver.visibleText() }
    AppDriver.run("tap:Support")
    AppDriver.waitFor { folder in AppDriver.visibleText() }
    AppDriver.run("tap:$folder")
    AppDriver.waitFor { it is ConversationsActivity && subject in AppDriver.visibleText() }
    AppDriver.tap(subject)
    // The HTML loaded so far is the failure message, so a timeout shows what the threads did
    // contain.
    assertTrue(html(), AppDriver.waitFor(20_000) { it is ConversationDetailsActivity && text in html() })
  }

  /**
   * Depth first from the top window's decor view; a leaf that is not a WebView adds nothing, so
   * the list is empty on screens without one.
   */
  private fun webViews(v: View = AppDriver.top.window.decorView): List<WebView> =
    if (v is WebView) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { webViews(g.getChildAt(it)) } } ?: emptyList()

  /** The HTML the screen's thread pages last loaded. */
  private fun html(): String = webViews().mapNotNull { shadowOf(it).lastLoadDataWithBaseURL?.data }.joinToString("\n")

  /** Calls the page's script bridge ("Android") of the page that shows [text], as the page's links do. */
  private fun page(text: String, method: String, vararg args: Any) {
    // The first WebView whose loaded HTML holds text, so text must pick out the intended thread
    // page; with none, first throws NoSuchElementException.
    val web = webViews().first { shadowOf(it).lastLoadDataWithBaseURL?.data?.contains(text) == true }
    val bridge = shadowOf(web).getJavascriptInterface("Android")
    // The method is matched by name alone, the first such one, and args go in as given, so their
    // types must fit its parameters; isAccessible lets it be invoked even when the bridge class is
    // not public.
    bridge.javaClass.methods.first { it.name == method }.apply { isAccessible = true }.invoke(bridge, *args)
    AppDriver.settle(1500)
  }

  /** Pulls the threads down to refresh them, and waits for [text] to show. */
  private fun refreshUntil(text: String): Boolean {
    fun find(v: View): SwipeRefreshLayout? = v as? SwipeRefreshLayout ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    // requireNotNull fails with its message when the screen has no SwipeRefreshLayout; the
    // listener is then taken from the library's private mListener field and called, giving the
    // refresh a pull would give without any gesture.
    val layout = requireNotNull(find(AppDriver.top.window.decorView)) { "no pull to refresh" }
    (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    // Returns the wait's result instead of asserting, so the caller's assertion shows the HTML on
    // failure.
    return AppDriver.waitFor(10_000) { text in html() }
  }

  /** Picks an item of the toolbar's menu. */
  private fun menu(id: Int) {
    fun find(v: View): Toolbar? = v as? Toolbar ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    AppDriver.settle()
    // Fires the item with that id through the toolbar's menu, with no tap on a drawn view.
    requireNotNull(find(AppDriver.top.window.decorView)) { "no toolbar" }.menu.performIdentifierAction(id, 0)
    AppDriver.settle(1500)
  }

  /**
   * Reads under Api.stub's lock; first throws when no conversation has the id, while thread
   * returns null for a missing thread, which lets tests wait for a removal.
   */
  private fun conversation(id: Long): State.Conversation =
    synchronized(Api.stub) { Api.stub.state().conversations.first { it.id == id } }

  private fun thread(conversation: Long, id: Long): State.Thread? = conversation(conversation).threads.firstOrNull { it.id == id }

  @Test
  fun threadsShowWithTheirAuthorsAndARefreshReadsTheServer() {
    open("Tomato seedlings arrived wilted", "half of them are wilted", folder = "Unassigned")

    assertTrue(html(), "Ada Quill" in html())
    assertTrue(html(), "Mira Fenwick" in html())

    // The new thread goes straight into the server state, so its text showing after the refresh
    // proves the screen fetched the threads again.
    synchronized(Api.stub) {
      conversation(1001).threads.add(State.Thread().apply {
        id = 5099; type = "customer"; customerId = 301; createdAt = "2025-03-04T08:00:00Z"; body = "<p>All of them are gone now.</p>"
      })
    }
    assertTrue(html(), refreshUntil("All of them are gone now."))
  }

  @Test
  fun removingTheSnoozeFromTheMenu() {
    synchronized(Api.stub) {
      // The snooze is set on the server before the screen opens, and the test then finds the
      // conversation under Later.
      conversation(1002).snooze = State.Snooze().apply { snoozedBy = 101; snoozedUntil = "2030-01-06T09:00:00Z" }
    }
    open("Where is my order?", "The tracking page shows nothing yet", folder = "Later")

    menu(R.id.menu_snooze)
    AppDriver.run("tap:Remove snooze")
    // This wait's result is dropped; the assertion below checks the same condition once more.
    AppDriver.waitFor { conversation(1002).snooze == null }

    assertNull(conversation(1002).snooze)
  }

  @Test
  fun sharingHandsOutTheConversationsWebAddress() {
    open("Where is my order?", "The tracking page shows nothing yet")

    menu(R.id.menu_share)

    // Takes the last intent handed out; when a chooser wraps the share intent in EXTRA_INTENT that
    // inner one is read, otherwise the intent itself.
    val shared = AppDriver.outside.last().let { it.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: it }
    assertEquals("https://web.staging-service.example/conversation/1002", shared.getStringExtra(Intent.EXTRA_TEXT))
  }

  @Test
  fun followingAndUnfollowing() {
    open("Where is my order?", "The tracking page shows nothing yet")

    menu(R.id.menu_follow)
    AppDriver.waitFor { 101L in conversation(1002).followers }
    assertTrue(conversation(1002).followers.contains(101L))
    assertTrue(AppDriver.visibleText().toString(), AppDriver.waitFor { "You are now following this conversation" in AppDriver.visibleText() })

    // Back to the list and in again: the menu offers Unfollow, which ends the following.
    AppDriver.run("back")
    AppDriver.waitFor { it is ConversationsActivity && "Where is my order?" in AppDriver.visibleText() }
    AppDriver.tap("Where is my order?")
    // A lambda, so each call reads the current screen's follow item afresh; it yields null until
    // the toolbar and its item exist.
    val title = { AppDriver.top.findViewById<Toolbar>(R.id.toolbar)?.menu?.findItem(R.id.menu_follow)?.title?.toString() }
    AppDriver.waitFor { it is ConversationDetailsActivity && title() == "Unfollow" }
    assertEquals("Unfollow", title())
    AppDriver.run("menu:Unfollow")
    assertTrue(AppDriver.waitFor { 101L !in conversation(1002).followers })
    // The log line must show the DELETE on the follow path answered 200, so the unfollow went
    // through that request.
    synchronized(Api.stub) { assertTrue(Api.stub.log.any { "DELETE /conversations/1002/follow " in it && it.endsWith("-> 200") }) }
  }

  @Test
  fun publishingADraftReply() {
    open("Tomato seedlings arrived wilted", "New seedlings go out to you on Monday", folder = "Unassigned")

    page("New seedlings", "publishThread", 5016L)
    AppDriver.waitFor { thread(1001, 5016)?.state == "published" }

    assertEquals("published", thread(1001, 5016)?.state)
  }

  @Test
  fun editingADraftReplyOpensItInCompose() {
    open("Tomato seedlings arrived wilted", "New seedlings go out to you on Monday", folder = "Unassigned")

    page("New seedlings", "editThread", 5016L)
    AppDriver.waitFor { "New seedlings go out to you on Monday." in AppDriver.visibleText() }

    assertTrue(AppDriver.visibleText().toString(), "New seedlings go out to you on Monday." in AppDriver.visibleText())
  }

  @Test
  fun discardingADraftReply() {
    open("Tomato seedlings arrived wilted", "New seedlings go out to you on Monday", folder = "Unassigned")

    page("New seedlings", "discardThread", 5016L)
    AppDriver.waitFor { thread(1001, 5016) == null }

    assertNull(thread(1001, 5016))
  }

  @Test
  fun aBounceOpensItsDetails() {
    open("Order 5521 confirmation", "Your order 5521 is confirmed")

    // The bounce details go as one URL-encoded string of pipe-separated key=value pairs.
    page("Your order 5521", "openBouncedThreadDetails",
      java.net.URLEncoder.encode("threadId=5013|code=550|reason=Mailbox unavailable|error=550 5.1.1 The email account does not exist", "UTF-8"))
    AppDriver.waitFor { "550 5.1.1 The email account does not exist" in AppDriver.visibleText() }

    assertEquals("BouncedThreadDetailActivity", AppDriver.top.javaClass.simpleName)
    assertTrue(AppDriver.visibleText().toString(), "550 5.1.1 The email account does not exist" in AppDriver.visibleText())
  }

  @Test
  fun discardingACollision() {
    open("Refund for a broken planter", "a refund is on its way", folder = "Assigned")

    page("a refund is on its way", "discardCollisionThread", 5017L)
    AppDriver.run("tap:Discard")
    AppDriver.waitFor { thread(1003, 5017) == null }

    assertNull(thread(1003, 5017))
  }

  @Test
  fun sendingACollisionAnyway() {
    open("Refund for a broken planter", "a refund is on its way", folder = "Assigned")

    page("a refund is on its way", "publishThread", 5017L)

    assertTrue(AppDriver.waitFor { thread(1003, 5017)?.state == "published" })
    // The reply text stays while the collision-5017 text leaves the HTML, so the page was redrawn
    // from the updated thread.
    assertTrue(html(), AppDriver.waitFor { "a refund is on its way" in html() && "collision-5017" !in html() })
  }

  @Test
  fun changingTheStatusFromTheMenu() {
    open("Where is my order?", "The tracking page shows nothing yet")

    menu(R.id.menu_change_status)
    // The menu lists the statuses; the server stores the picked one in lower case.
    AppDriver.run("tap:Pending")

    assertTrue(AppDriver.waitFor { conversation(1002).status == "pending" })
  }

  @Test
  fun assigningTheConversationToAnotherUser() {
    open("Where is my order?", "The tracking page shows nothing yet")

    menu(R.id.menu_change_owner)
    AppDriver.run("tap:Bram Holt")

    assertTrue(AppDriver.waitFor { conversation(1002).assignee == 102L })
  }

  @Test
  fun addingATagShowsItOnTheConversation() {
    open("Where is my order?", "The tracking page shows nothing yet")

    menu(R.id.menu_add_tags)
    AppDriver.run("tap:vip;tap:Save")

    assertTrue(AppDriver.waitFor { "vip" in conversation(1002).tags })
    assertTrue(AppDriver.visibleText().toString(), AppDriver.waitFor { "vip" in AppDriver.visibleText() })
  }

  @Test
  fun snoozingUntilTomorrow() {
    open("Where is my order?", "The tracking page shows nothing yet")

    menu(R.id.menu_snooze)
    // Any snooze on the server passes, and the message is matched by its start only, so the exact
    // time chosen for tomorrow is not checked.
    AppDriver.run("tap:Tomorrow")

    assertTrue(AppDriver.waitFor { conversation(1002).snooze != null })
    assertTrue(AppDriver.visibleText().toString(), AppDriver.waitFor { AppDriver.visibleText().any { it.startsWith("You snoozed until") } })
  }

  @Test
  fun movingToAnotherMailbox() {
    open("Where is my order?", "The tracking page shows nothing yet")

    menu(R.id.menu_move)
    AppDriver.run("tap:Wholesale")

    assertTrue(AppDriver.waitFor { conversation(1002).mailboxId == 22L })
  }

  @Test
  fun deletingTheConversation() {
    open("Where is my order?", "The tracking page shows nothing yet")

    menu(R.id.menu_delete)

    // Deletion is a flag in the server state, so the conversation stays there; the screen must go
    // back to the list.
    assertTrue(AppDriver.waitFor { conversation(1002).deleted })
    assertTrue(AppDriver.waitFor { it is ConversationsActivity })
  }

  @Test
  fun hidingAThreadThenUnhidingIt() {
    open("Where is my order?", "it left our nursery yesterday")

    // After hiding, the same page is found again by that text, so the hidden thread must still
    // show in the HTML or page throws.
    page("it left our nursery", "threadOptionsButtonClicked", 5005L)
    AppDriver.run("tap:Hide")
    assertTrue(AppDriver.waitFor { thread(1002, 5005)?.state == "hidden" })

    page("it left our nursery", "threadOptionsButtonClicked", 5005L)
    AppDriver.run("tap:Unhide")
    assertTrue(AppDriver.waitFor { thread(1002, 5005)?.state == "published" })
  }

  @Test
  fun sendingAScheduledReplyNow() {
    open("Bulb order for the autumn", "set aside for you", folder = "Later")

    page("set aside for you", "threadOptionsButtonClicked", 5018L)
    AppDriver.run("tap:Send now")

    // Sending now must publish the thread and clear its schedule on the server.
    assertTrue(AppDriver.waitFor { thread(1006, 5018)?.let { it.state == "published" && it.scheduled == null } == true })
    assertTrue(html(), AppDriver.waitFor(10_000) { "set aside for you" in html() && "scheduled a reply" !in html() })
  }

  @Test
  fun deletingAScheduledReply() {
    open("Bulb order for the autumn", "set aside for you", folder = "Later")

    page("set aside for you", "threadOptionsButtonClicked", 5018L)
    // Delete asks for a confirmation, which the second tap gives.
    AppDriver.run("tap:Delete;tap:Confirm")

    assertTrue(AppDriver.waitFor { thread(1006, 5018) == null })
    // Other text of the conversation must still show while the reply's text is gone, so the page
    // was reloaded rather than left empty.
    assertTrue(html(), AppDriver.waitFor(10_000) { "tulip bulbs when" in html() && "set aside for you" !in html() })
  }

  @Test
  fun copyingTheCustomersEmailAddress() {
    open("Where is my order?", "The tracking page shows nothing yet")

    page("The tracking page", "copyEmailAddress", "otto.grell@post.example")

    // Reads the clipboard through the top activity; primaryClip!! fails the test when nothing was
    // copied.
    val clipboard = AppDriver.top.getSystemService(android.content.ClipboardManager::class.java)
    assertEquals("otto.grell@post.example", clipboard.primaryClip!!.getItemAt(0).text.toString())
    assertTrue(AppDriver.visibleText().toString(), AppDriver.waitFor { "Email copied" in AppDriver.visibleText() })
  }

  @Test
  fun theRatingOpensItsDetails() {
    open("Thank you!", "So glad to hear it", folder = "Closed")

    // The bridge call must bring up the rating's comment text.
    page("So glad to hear it", "csatPressed", 5010L)

    assertTrue(AppDriver.visibleText().toString(), AppDriver.waitFor { "Quick and friendly." in AppDriver.visibleText() })
  }

  @Test
  fun runningAWorkflowFromTheMenu() {
    open("Where is my order?", "The tracking page shows nothing yet")

    menu(R.id.menu_workflows)
    AppDriver.waitFor { "Hand to Returns Crew" in AppDriver.visibleText() }
    AppDriver.run("tap:Hand to Returns Crew")

    // The workflow's effect is checked through the tag it adds on the server, and the screen must
    // confirm the run.
    assertTrue(AppDriver.waitFor { "returns" in conversation(1002).tags })
    assertTrue(AppDriver.visibleText().toString(), AppDriver.waitFor { "Workflow ran successfully" in AppDriver.visibleText() })
  }

  @Test
  fun aConversationTheUserMayNotSeeShowsTheScreensError() {
    // Other credentials go to open here, so the session belongs to a different user than in the
    // other tests.
    open("Tomato seedlings arrived wilted", "half of them are wilted", folder = "Unassigned", user = "cleo@pinecrest.example", password = "meadow-19")

    page("half of them are wilted", "openRelatedConversation", 1008L) // in the Wholesale mailbox, which Cleo isn't in

    assertTrue(AppDriver.visibleText().toString(), AppDriver.waitFor { "This conversation could not be found." in AppDriver.visibleText() })
  }

  @Test
  fun theHeaderSummarisesTheCustomFields() {
    open("Tomato seedlings arrived wilted", "Order channel", folder = "Unassigned")

    assertTrue(html(), "Web shop" in html()) // the dropdown's option, not its id 311
    assertTrue(html(), "Order total" in html() && "42.50" in html())
  }

  @Test
  fun aBounceWithoutACodeOpensItsDetails() {
    open("Order 5521 confirmation", "Your order 5521 is confirmed")

    // The code goes as the literal text null, which must not stop the details from opening.
    page("Your order 5521", "openBouncedThreadDetails",
      java.net.URLEncoder.encode("threadId=5013|code=null|reason=Mailbox unavailable|error=550 5.1.1 The email account does not exist", "UTF-8"))
    AppDriver.waitFor { "550 5.1.1 The email account does not exist" in AppDriver.visibleText() }

    // The wait above is not asserted; only the screen class is checked here.
    assertEquals("BouncedThreadDetailActivity", AppDriver.top.javaClass.simpleName)
  }
}
