/*
 * Drives the app from sign-in into a folder's conversation list, then exercises row taps, swipes,
 * bulk actions and the compose button, checking both the screen and the server state held by
 * Api.stub. Every test signs in first, and one changes a user's permissions before that. select()
 * puts the list into bulk mode, and bulkAction() then finds the contextual bar's menu and fires an
 * item by its id. Rows are found only by matching their visible text, so the helpers see just the
 * rows the folder currently lays out. Each read or write of the stub's state here synchronizes on
 * Api.stub.
 */
package net.melvinia.android.domain.mailboxes.view

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.widget.ActionBarContextView
import androidx.appcompat.widget.ActionMenuView
import androidx.recyclerview.widget.RecyclerView
import com.melvinia.presentation.features.compose.ComposeActivity
import net.melvinia.android.R
import net.melvinia.android.domain.conversations.details.view.ConversationDetailsActivity
import net.melvinia.android.run.Api
import net.melvinia.android.run.AppDriver
import net.melvinia.android.run.AppRunner
import net.melvinia.android.run.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubs.api.State

/** The conversation list's actions, from the launcher against the API stand-in. */
@RunWith(AppRunner::class)
class ConversationListActionsTest : AppTest() {

  /**
   * Each step waits for the text it is about to tap. The result of the last wait is not checked,
   * so a folder whose list never shows rows lets signIn return once that wait gives up.
   */
  private fun signIn(email: String = "ada@pinecrest.example", password: String = "orchard-7", folder: String = "Mine") {
    AppDriver.launch()
    AppDriver.run("type:loginEmail=$email;type:loginPassword=$password;click:loginAction")
    AppDriver.waitFor { "Support" in AppDriver.visibleText() }
    AppDriver.run("tap:Support")
    AppDriver.waitFor { folder in AppDriver.visibleText() }
    AppDriver.run("tap:$folder")
    AppDriver.waitFor { it is ConversationsActivity && rows().isNotEmpty() }
  }

  /**
   * Uses fixed pauses rather than polling: 800 ms for the drawer to open and 2500 ms for the
   * folder to load.
   */
  private fun openFolder(name: String) = AppDriver.run("tap:Open navigation drawer;wait:800;tap:$name;wait:2500")

  /**
   * Returns only the RecyclerView's attached children, so rows scrolled out of layout are not
   * included.
   */
  private fun rows(): List<View> {
    val list = AppDriver.view("conversationsRecyclerView") as RecyclerView
    // An empty folder hides the list (its last rows stay in it) and shows the empty view instead.
    if (list.visibility != View.VISIBLE) return emptyList()
    return (0 until list.childCount).map(list::getChildAt)
  }

  /** The subjects the list shows, top to bottom. */
  private fun subjects(): List<String> {
    // Builds the set of every subject the server state knows, then keeps, for each row, the first
    // visible text found in that set. A row showing the tag "vip" and "Where is my order?" yields
    // only the subject, and rows with no known subject are dropped.
    val known = synchronized(Api.stub) { Api.stub.state().conversations.map { it.subject }.toSet() }
    return rows().mapNotNull { row -> AppDriver.visibleText(row).firstOrNull { it in known } }
  }

  /**
   * first() throws when no row shows the subject. The returned view is the row's clickable
   * container, which select() long-presses and clicks.
   */
  private fun item(subject: String): View = rows().first { subject in AppDriver.visibleText(it) }
    .findViewById(R.id.conversationListClickableContainer)

  /** Long-presses the first subject (bulk mode starts), then taps the others into the selection. */
  private fun select(vararg subject: String) {
    // Needs at least one subject, since first() throws on an empty vararg. Settling after each
    // click lets the next tap see the updated selection.
    item(subject.first()).performLongClick()
    AppDriver.settle()
    subject.drop(1).forEach { item(it).performClick(); AppDriver.settle() }
  }

  /** Picks an item of the bulk action bar's menu, shown or in its overflow. */
  private fun bulkAction(id: Int) {
    // performIdentifierAction works on the Menu itself, so it reaches items that are shown and
    // items that sit in the overflow alike.
    AppDriver.settle()
    bulkMenu().performIdentifierAction(id, 0)
    AppDriver.settle(1500)
  }

  private fun bulkMenu(): android.view.Menu {
    // inBar turns true once an ActionBarContextView ancestor has been passed, so only an
    // ActionMenuView inside the contextual bar matches, and the toolbar's own menu view is
    // skipped.
    fun find(v: View, inBar: Boolean): ActionMenuView? = when {
      inBar && v is ActionMenuView -> v
      v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), inBar || v is ActionBarContextView) }
      else -> null
    }
    // Polls the top activity's decor view for up to 5 s, then searches again on AppDriver.top,
    // where requireNotNull fails with "no bulk action bar".
    AppDriver.waitFor(5_000) { find(it.window.decorView, false) != null }
    return requireNotNull(find(AppDriver.top.window.decorView, false)) { "no bulk action bar" }.menu
  }

  /** Drags a row from right to left with the finger, as a user swipes it. */
  private fun swipeLeft(subject: String) {
    val row = rows().first { subject in AppDriver.visibleText(it) }
    // Every event shares one down time, and each event time is an offset from it.
    val start = SystemClock.uptimeMillis()
    val y = row.height / 2f
    val w = row.width.toFloat()
    fun touch(action: Int, x: Float, at: Long) =
      MotionEvent.obtain(start, start + at, action, x, y, 0).also { row.dispatchTouchEvent(it); it.recycle() }
    touch(MotionEvent.ACTION_DOWN, w * 0.9f, 0)
    // Each of the 15 moves shifts 8% of the width, 16 ms apart. With a 1000 px row, x runs 900,
    // 820, … down to -300, and the up event lands at -300 after 260 ms.
    for (i in 1..15) touch(MotionEvent.ACTION_MOVE, w * 0.9f - w * 0.08f * i, 16L * i)
    touch(MotionEvent.ACTION_UP, w * -0.3f, 260)
    AppDriver.settle(2500)
  }

  /** The HTML the details screen's pages show (the threads render in WebViews). */
  private fun shownHtml(): String {
    // Collects WebViews recursively; only those loaded through loadDataWithBaseURL contribute
    // HTML, read from the Robolectric shadow.
    fun webViews(v: View): List<WebView> =
      if (v is WebView) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { webViews(g.getChildAt(it)) } } ?: emptyList()
    return webViews(AppDriver.top.window.decorView).mapNotNull { shadowOf(it).lastLoadDataWithBaseURL?.data }.joinToString("\n")
  }

  /**
   * first() throws if no conversation has this id.
   */
  private fun conversation(id: Long): State.Conversation =
    synchronized(Api.stub) { Api.stub.state().conversations.first { it.id == id } }

  @Test
  fun openingAConversationShowsItsDetails() {
    signIn()

    AppDriver.tap("Where is my order?")
    AppDriver.waitFor { shownHtml().contains("The tracking page shows nothing yet") }

    assertEquals(ConversationDetailsActivity::class.java, AppDriver.top.javaClass)
    assertTrue(shownHtml(), shownHtml().contains("The tracking page shows nothing yet"))
  }

  @Test
  fun swipingAConversationClosesIt() {
    signIn()

    // The test expects conversation 1002 to be this subject's conversation, and expects the closed
    // row to leave the folder.
    swipeLeft("Where is my order?")
    AppDriver.waitFor { subjects().size == 1 }

    assertEquals("closed", conversation(1002).status)
    assertEquals(listOf("Order 5521 confirmation"), subjects())
  }

  @Test
  fun bulkTagsAndAssignTwoConversations() {
    signIn()
    select("Where is my order?", "Order 5521 confirmation")
    bulkAction(R.id.menu_bulk_add_tags)
    AppDriver.run("tap:vip;tap:Save")
    // Waits until both rows show the new tag before checking the stored tags.
    AppDriver.waitFor { rows().count { "vip" in AppDriver.visibleText(it) } == 2 }

    assertEquals(listOf("vip"), conversation(1002).tags)
    assertEquals(listOf("vip"), conversation(1007).tags)
    assertEquals(2, rows().count { "vip" in AppDriver.visibleText(it) })

    select("Where is my order?", "Order 5521 confirmation")
    bulkAction(R.id.menu_bulk_change_owner)
    AppDriver.run("tap:Cleo Marsh")
    // The folder is expected to empty once both conversations have the new assignee.
    AppDriver.waitFor { subjects().isEmpty() }

    assertEquals(103L, conversation(1002).assignee)
    assertEquals(103L, conversation(1007).assignee)
    assertEquals(emptyList<String>(), subjects())
  }

  @Test
  fun bulkMovesAndDeletes() {
    signIn()
    select("Order 5521 confirmation")
    bulkAction(R.id.menu_bulk_move)
    AppDriver.run("tap:Wholesale")
    AppDriver.waitFor { it is ConversationsActivity && subjects().size == 1 }
    // The list reloads once the move's result is back: select after it settled.
    AppDriver.settle(1500)

    assertEquals(22L, conversation(1007).mailboxId)
    // waitFor returns whether the list settled on one row, and the current subjects serve as the
    // failure message.
    assertTrue(subjects().toString(), AppDriver.waitFor { subjects() == listOf("Where is my order?") }) // the reload may still be under way

    select("Where is my order?")
    bulkAction(R.id.menu_bulk_delete)
    AppDriver.waitFor { subjects().isEmpty() }

    assertTrue(conversation(1002).deleted)
    // The same confirmation text is checked after a draft swipe below.
    assertTrue(AppDriver.visibleText().toString(), "Conversations deleted" in AppDriver.visibleText())
  }

  @Test
  fun snoozeAndRemoveTheSnooze() {
    signIn()
    select("Order 5521 confirmation")
    bulkAction(R.id.menu_bulk_snooze)
    AppDriver.run("tap:Tomorrow")
    AppDriver.waitFor { subjects().size == 1 }

    assertNotNull(conversation(1007).snooze)
    assertEquals(listOf("Where is my order?"), subjects())

    // The snoozed conversation is looked for in the "Later" folder, whose only remaining row after
    // the snooze is removed is the other conversation.
    openFolder("Later")
    select("Order 5521 confirmation")
    bulkAction(R.id.menu_bulk_snooze)
    AppDriver.run("tap:Remove snooze")
    AppDriver.waitFor { subjects().size == 1 }

    assertNull(conversation(1007).snooze)
    assertEquals(listOf("Bulb order for the autumn"), subjects())
    assertTrue("Snooze removed" in AppDriver.visibleText())
  }

  @Test
  fun newConversationOpensCompose() {
    signIn()

    AppDriver.run("click:menu_add_convo")
    AppDriver.waitFor { it is ComposeActivity && "New conversation" in AppDriver.visibleText() }

    assertEquals(ComposeActivity::class.java, AppDriver.top.javaClass)
    assertTrue(AppDriver.visibleText().toString(), "New conversation" in AppDriver.visibleText())
  }

  // Rules the jobs rest on

  @Test
  fun swipingADraftDeletesIt() {
    signIn(folder = "Drafts")

    swipeLeft("Your replacement pots")
    AppDriver.waitFor { subjects().isEmpty() }

    assertTrue(conversation(1009).deleted)
    assertEquals(emptyList<String>(), subjects())
    assertTrue(AppDriver.visibleText().toString(), "Conversations deleted" in AppDriver.visibleText())
  }

  @Test
  fun bulkMenuFollowsThePermissionsButDraftsCanAlwaysBeDeleted() {
    // Turns off delete and snooze for user 101 before the app is launched.
    synchronized(Api.stub) {
      Api.stub.state().users.first { it.id == 101L }.permissions.putAll(mapOf("canDeleteConversations" to false, "canSnoozeConversations" to false))
    }
    signIn(folder = "Drafts")
    select("Your replacement pots")

    // Delete stays visible for a draft even though the delete permission is off.
    assertTrue(bulkMenu().findItem(R.id.menu_bulk_delete).isVisible)

    // Tapping the only selected row unselects it.
    item("Your replacement pots").performClick() // the last one unselected: bulk mode ends
    openFolder("Mine")
    select("Where is my order?")

    // Outside drafts, delete and snooze follow the revoked permissions, while change owner stays
    // available.
    assertFalse(bulkMenu().findItem(R.id.menu_bulk_delete).isVisible)
    assertFalse(bulkMenu().findItem(R.id.menu_bulk_snooze).isVisible)
    assertTrue(bulkMenu().findItem(R.id.menu_bulk_change_owner).isVisible)
  }

  @Test
  fun newConversationNeedsAConnection() {
    signIn()

    // The network goes off and the button is clicked in one script; the expected result is that
    // the list screen stays on top with an offline notice.
    AppDriver.run("network:off;click:menu_add_convo")

    assertEquals(ConversationsActivity::class.java, AppDriver.top.javaClass)
    assertTrue(AppDriver.visibleText().toString(), "You are offline." in AppDriver.visibleText())
  }
}
